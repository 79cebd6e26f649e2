/*
 * Shows a paged article feed with pull-to-refresh and load-more. Attaching to the window wires the
 * RecyclerView to a DiscoveryAdapter inside a RecyclerAdapterWithHF and starts the first load.
 * reLoadData fetches page 0 and replaces the list, while each load-more fetches page currentPage
 * and appends. Both store their request in discoveryResponseBodyCall, which detaching cancels. A
 * page of exactly 10 items keeps load-more enabled.
 */
package com.ralvevex.classroom.discovery;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ralvevex.classroom.BaseLoadLayout;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.network.response.DiscoveryResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoveryLayout extends BaseLoadLayout {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.test_list_view_frame)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    private DiscoveryAdapter discoveryAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the newest request, whether refresh or load-more. The load-more callback compares
     * against it to drop stale replies, and onDetachedFromWindow cancels only this one.
     */
    Call<DiscoveryResponseBody> discoveryResponseBodyCall;

    /**
     * Index of the next page to request. reLoadData resets it to 0, and it advances only after a
     * page has been applied.
     */
    private int currentPage;

    public DiscoveryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentPage = 0;
    }

    public DiscoveryLayout(Context context) {
        // The constructors chain down to the three-argument one, so currentPage is set whichever
        // constructor is used.
        this(context, null);
    }

    public DiscoveryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public View getNormalView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_discovery, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach builds a new layout manager and adapter and ends with reLoadData, so a
        // re-attached layout starts again from page 0.
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        discoveryAdapter = new DiscoveryAdapter(getContext());
        // Data goes to discoveryAdapter, while the RecyclerView only sees the wrapper around it.
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(discoveryAdapter);
        recyclerView.setAdapter(recyclerAdapterWithHF);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reLoadData();
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Sends currentPage as a string. After a refresh that delivered page 0,
                // currentPage is 1, so the first load-more asks for page 1.
                discoveryResponseBodyCall = AjaxFactory.getInstance("http://api.sample-school.example")
                        .getArticleList(String.valueOf(currentPage));
                discoveryResponseBodyCall.enqueue(new Callback<DiscoveryResponseBody>() {
                    @Override
                    public void onResponse(Call<DiscoveryResponseBody> call, Response<DiscoveryResponseBody> response) {
                        // The footer finishes before the status check, so a non-200 reply still
                        // ends the loading state. currentPage then stays the same, and the next
                        // load-more asks for the same page. A reply that a refresh has overtaken
                        // is dropped, and a reply with no list ends loading more.
                        ptrClassicFrameLayout.loadMoreComplete(true);
                        if (call == discoveryResponseBodyCall && response.code() == 200 && response.body() != null) {
                            DiscoveryResponseBody discoveryResponseBody = response.body();
                            if (discoveryResponseBody.getArticleShareList() == null) {
                                ptrClassicFrameLayout.setLoadMoreEnable(false);
                                return;
                            }
                            discoveryAdapter.addItems(discoveryResponseBody.getArticleShareList());

                            currentPage++;
                            // Exactly 10 items counts as a full page with more to come; a shorter
                            // page, say 7 items, turns load-more off.
                            if (discoveryResponseBody.getArticleShareList().size() == 10) {
                                ptrClassicFrameLayout.setLoadMoreEnable(true);
                            } else {
                                ptrClassicFrameLayout.setLoadMoreEnable(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DiscoveryResponseBody> call, Throwable t) {
                        // A canceled call, such as one canceled on detach, leaves the footer
                        // untouched.
                        if (!call.isCanceled()) {
                            ptrClassicFrameLayout.loadMoreComplete(true);
                        }
                    }
                });
            }
        });

        reLoadData();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the newest call is held, so an older request still in flight is not canceled here.
        if (discoveryResponseBodyCall != null) {
            discoveryResponseBodyCall.cancel();
        }
        super.onDetachedFromWindow();

    }

    @Override
    protected void reLoadData() {
        // With no rows, the whole view switches to the loading state. With rows, they stay on
        // screen and autoRefresh is posted after 150 ms.
        if (discoveryAdapter.getItemCount() == 0) {
            showContentType(ContentType.Loading);
        } else {
            ptrClassicFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrClassicFrameLayout.autoRefresh(true);
                }
            }, 150);
        }

        AjaxFactory.AjaxContract ajaxContract = AjaxFactory.getInstance("http://api.sample-school.example");
        // Refresh always restarts from page 0. Because discoveryResponseBodyCall now points at
        // this call, a load-more reply arriving later fails the identity check and is dropped.
        int offset = 0;
        currentPage = 0;
        discoveryResponseBodyCall = ajaxContract.getArticleList(String.valueOf(offset));

        discoveryResponseBodyCall.enqueue(new Callback<DiscoveryResponseBody>() {
            @Override
            public void onResponse(Call<DiscoveryResponseBody> call, Response<DiscoveryResponseBody> response) {

                // The refresh header closes before any check, so every delivered reply ends the
                // spinner, errors included. Unlike load-more, this callback does not compare call
                // with discoveryResponseBodyCall.
                ptrClassicFrameLayout.refreshComplete();
                if (response.isSuccessful() && response.body() != null) {
                    DiscoveryResponseBody discoveryResponseBody = response.body();
                    // A null or empty list shows the empty state and leaves the adapter's old rows
                    // in place, with currentPage still at 0.
                    if (discoveryResponseBody.getArticleShareList() == null ||
                            discoveryResponseBody.getArticleShareList().isEmpty()) {
                        showContentType(ContentType.Empty);
                    } else {
                        showContentType(ContentType.Normal);
                        discoveryAdapter.setArticleShareListBeanArrayList(discoveryResponseBody.getArticleShareList());

                        currentPage++;
                        // Same page-size rule as load-more, so a short first page disables
                        // load-more right away.
                        if (discoveryResponseBody.getArticleShareList().size() == 10) {
                            ptrClassicFrameLayout.setLoadMoreEnable(true);
                        } else {
                            ptrClassicFrameLayout.setLoadMoreEnable(false);
                        }
                    }
                } else {
                    // A non-2xx status and a missing body both lead to the error state.
                    showContentType(ContentType.Error);
                }
            }

            @Override
            public void onFailure(Call<DiscoveryResponseBody> call, Throwable t) {
                // A canceled refresh changes neither the header nor the content state.
                if (!call.isCanceled()) {
                    ptrClassicFrameLayout.refreshComplete();
                    showContentType(ContentType.Error);
                }
            }
        });
    }
}
