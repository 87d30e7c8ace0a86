// Stand-in for MZBannerView (com.github.pinguo-zhouwei:MZBannerView), which no registry serves: makes one
// MZViewHolder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator {
    MZViewHolder createViewHolder();
}
