// Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer, not served by any registry here): only the members this app calls.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, while showShimmerAdapter() is in force, shows placeholder rows in place of
 * its own adapter; hideShimmerAdapter() puts the own adapter back.
 */
public class ShimmerRecyclerView extends RecyclerView {
    private static final int DEMO_CHILD_COUNT = 10;

    private Adapter mActualAdapter;
    private boolean mShimmering;
    private final Adapter<ViewHolder> mShimmerAdapter = new Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Placeholder rows are plain grey 72dp views that never animate, unlike the library,
            // whose demo rows run a shimmer over a layout.
            View row = new View(parent.getContext());
            row.setBackgroundColor(0xffeeeeee);
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (72 * parent.getResources().getDisplayMetrics().density)));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return DEMO_CHILD_COUNT;
        }
    };

    public ShimmerRecyclerView(Context context) {
        this(context, null);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mActualAdapter = adapter;
        if (!mShimmering) {
            super.setAdapter(adapter);
        }
    }

    public void showShimmerAdapter() {
        mShimmering = true;
        super.setAdapter(mShimmerAdapter);
    }

    public void hideShimmerAdapter() {
        mShimmering = false;
        super.setAdapter(mActualAdapter);
    }
}
