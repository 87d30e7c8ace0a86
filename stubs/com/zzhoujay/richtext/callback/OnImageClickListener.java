// Stand-in for RichText (com.zzhoujay.richtext:richtext), which no registry serves: told which image of the
// text was tapped (all image URLs of the text, and the tapped one's index).
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
