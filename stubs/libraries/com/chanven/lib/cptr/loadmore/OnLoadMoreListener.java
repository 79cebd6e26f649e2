// Stand-in for the pull-to-refresh library com.chanven.lib.cptr, which no registry serves: only the
// members this app calls.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {

    void loadMore();
}
