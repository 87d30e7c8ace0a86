/*
 * Rewrites, in place, each .class file under the folder named by the first argument whose bytes
 * mention android/support/, renaming type references by prefix through ASM's ClassRemapper. Keys
 * are tried in insertion order and the first match wins, so a specific class entry must stay above
 * a broader package prefix that also covers it.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Does for the class files under a folder what Gradle's Jetifier does for AARs built against the old support
 * library (SmartRefreshLayout 2.x): points their android.support.* references at the AndroidX classes.
 * Usage: java -cp asm.jar:asm-commons.jar build/Jetify.java DIR
 */
public class Jetify {
    /**
     * Insertion order matters: the ViewPager entry has to be checked before
     * "android/support/v4/view/", or ViewPager would land in androidx/core/view/. Keys without a
     * trailing slash also catch longer names, so AppBarLayout$Behavior keeps its suffix.
     */
    static final Map<String, String> PREFIXES = new LinkedHashMap<>();
    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        PREFIXES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        PREFIXES.put("android/support/v4/view/animation/", "androidx/interpolator/view/animation/");
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    // The rest of the name is appended as it is, e.g.
                    // android/support/annotation/NonNull gives androidx/annotation/NonNull.
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                return name;
            }
        };
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                byte[] in = Files.readAllBytes(p);
                // ISO-8859-1 maps each byte to one char, so the raw constant pool can be searched
                // as text; files without a match are left untouched.
                if (!new String(in, "ISO-8859-1").contains("android/support/")) continue;
                // Flags 0: stack sizes and frames are copied from the reader rather than
                // recomputed.
                ClassWriter w = new ClassWriter(0);
                new ClassReader(in).accept(new ClassRemapper(w, remapper), 0);
                Files.write(p, w.toByteArray());
            }
        }
    }
}
