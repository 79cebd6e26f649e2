// Stand-in for the pull-to-refresh library com.chanven.lib.cptr, which no registry serves: only the
// members this app calls.
package com.chanven.lib.cptr;

/**
 * Told when a refresh starts, from a pull on the content or from autoRefresh.
 */
public abstract class PtrDefaultHandler {

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
