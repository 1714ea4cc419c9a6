/*
 * Shows a vertically scrolling two-column grid of frame thumbnails and opens the landscape editor
 * when a frame is tapped. onCreate styles the status bar and toolbar, measures the display in
 * pixels, builds the frame list and attaches the adapter. The adapter reads the activity's shared
 * frames list for item count, view type and drawable, and sizes each cell from the screen width
 * according to that view type. A tap records the position and view type in static SelectedFrame
 * fields before any navigation, so the next screen can read them. Every item built here has view
 * type 0, so each cell gets the shortest size and opens LandscapeActivity.
 */
package com.evrorex.rainbowphotoframes.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrorex.rainbowphotoframes.R;
import com.bumptech.glide.Glide;

import model.FrameItem;

import state.SelectedFrame;

import java.util.ArrayList;
import java.util.List;

public class FramesActivity extends AppCompatActivity {

    /**
     * Read by the inner adapter through FramesActivity.this, so it must be assigned before the
     * adapter is attached to the RecyclerView.
     */
    List frames;
    RecyclerView recyclerView;
    FramesAdapter adapter;
    /**
     * Display size in pixels, filled in onCreate and copied into the adapter, where the width
     * drives every cell size.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Builds all 18 items in grid order; a list index here is the position a tap stores in
     * SelectedFrame. Each item pairs a drawable with view type 0, the only type that launches the
     * editor.
     */
    private List createFrameList() {
        List list = new ArrayList<>();
        list.add(new FrameItem(R.drawable.frame1, 0));
        list.add(new FrameItem(R.drawable.frame2, 0));

        list.add(new FrameItem(R.drawable.frame3, 0));
        list.add(new FrameItem(R.drawable.frame4, 0));
        list.add(new FrameItem(R.drawable.frame5, 0));
        list.add(new FrameItem(R.drawable.frame6, 0));
        list.add(new FrameItem(R.drawable.frame7, 0));
        list.add(new FrameItem(R.drawable.frame8, 0));
        list.add(new FrameItem(R.drawable.frame9, 0));

        list.add(new FrameItem(R.drawable.frame10, 0));
        list.add(new FrameItem(R.drawable.frame11, 0));
        list.add(new FrameItem(R.drawable.frame12, 0));
        list.add(new FrameItem(R.drawable.frame13, 0));
        list.add(new FrameItem(R.drawable.frame14, 0));
        list.add(new FrameItem(R.drawable.frame15, 0));
        list.add(new FrameItem(R.drawable.frame16, 0));
        list.add(new FrameItem(R.drawable.frame17, 0));
        list.add(new FrameItem(R.drawable.frame18, 0));

        return list;
    }

    /**
     * Holds its own copy of the screen size but takes item data from the enclosing activity's
     * frames list.
     */
    public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.FrameViewHolder> {

        private Context context;
        private int screenHeight;

        private int screenWidth;

        public FramesAdapter(Context context, int width, int height) {
            this.context = context;
            this.screenWidth = width;
            this.screenHeight = height;
        }

        /**
         * Each branch inflates the same item_frame layout with no parent, so holders differ only
         * in how onBindViewHolder sizes them.
         */
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, null));
                case 1:
                    return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, null));
                case 2:
                    return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, null));
                default:
                    return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, null));
            }
        }

        /**
         * Sets the container's size before Glide loads the drawable, showing the placeholder while
         * loading and on error. With a 1080 px width, type 0 gives 540 x 360, type 1 gives 540 x
         * 540 and type 2 gives 540 x (540 + 180) = 540 x 720. Any other view type leaves the cell
         * unsized and without an image.
         */
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0:
                    holder.container.getLayoutParams().width = this.screenWidth / 2;
                    holder.container.getLayoutParams().height = this.screenWidth / 3;
                    Glide.with(this.context).load(((FrameItem) FramesActivity.this.frames.get(position)).getResourceId()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.thumbnail);
                    return;
                case 1:
                    holder.container.getLayoutParams().width = this.screenWidth / 2;
                    holder.container.getLayoutParams().height = this.screenWidth / 2;
                    Glide.with(this.context).load(((FrameItem) FramesActivity.this.frames.get(position)).getResourceId()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.thumbnail);
                    return;
                case 2:
                    holder.container.getLayoutParams().width = this.screenWidth / 2;
                    holder.container.getLayoutParams().height = (this.screenWidth / 2) + (this.screenWidth / 6);
                    Glide.with(this.context).load(((FrameItem) FramesActivity.this.frames.get(position)).getResourceId()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.thumbnail);
                    return;
                default:
                    return;
            }
        }

        /**
         * Taken straight from the item, so cell sizing and tap routing both follow the FrameItem's
         * view type.
         */
        public int getItemViewType(int position) {
            return ((FrameItem) FramesActivity.this.frames.get(position)).getViewType();
        }

        public int getItemCount() {
            return FramesActivity.this.frames.size();
        }

        /**
         * Registers itself as the click listener for the whole item view and keeps the container
         * and image that binding resizes and fills.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public RelativeLayout container;
            public ImageView thumbnail;

            public FrameViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(FrameViewHolder.this);
                this.container = (RelativeLayout) itemView.findViewById(R.id.frameContainer);
                this.thumbnail = itemView.findViewById(R.id.frameImage);
            }

            /**
             * SelectedFrame is written before the activity starts so the next screen sees this
             * selection. Types other than 0 still record the selection but start nothing.
             */
            public void onClick(View v) {
                SelectedFrame.position = getAdapterPosition();
                SelectedFrame.viewType = ((FrameItem) FramesActivity.this.frames.get(getAdapterPosition())).getViewType();
                if (SelectedFrame.viewType == 0) {
                    FramesActivity.this.startActivity(new Intent(FramesActivity.this, LandscapeActivity.class));
                }
            }
        }
    }

    /**
     * Finishes this screen directly; the toolbar arrow and the home menu item both route here.
     */
    public void onBackPressed() {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Enabled before super.onCreate so the window is set up to draw behind the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        // Status-bar colouring needs API 21; older devices keep the theme's colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // The light-status-bar flag gives dark icons so they stay visible on
            // the white status bar set above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // The arrow is enabled before the null check below, so this line relies on
        // setSupportActionBar having just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolBar.setNavigationOnClickListener(v -> onBackPressed());

        // A custom title view stands in for the default title hidden above, so it can use an asset
        // font and a gradient fill.
        final TextView titleTextView = new TextView(this);
        titleTextView.setText("Rainbow Frames");
        titleTextView.setTextSize(18);
        titleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FallingSky.otf"));
        titleTextView.setPadding(0, 0, 0, 0);
        titleTextView.setGravity(Gravity.LEFT);

        // Posted so it runs after layout, when getWidth returns the measured text width; run
        // earlier, the width would be 0 and the gradient would span nothing. The shader runs left
        // to right across that width and clamps past its ends.
        titleTextView.post(() -> {
            LinearGradient linearGradient = new LinearGradient(
                    0, 0,
                    titleTextView.getWidth(), 0,
                    new int[]{
                            Color.parseColor("#0F2027"),
                            Color.parseColor("#2C5364")
                    },
                    null,
                    Shader.TileMode.CLAMP
            );
            titleTextView.getPaint().setShader(linearGradient);
            titleTextView.invalidate();
        });

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
              Toolbar.LayoutParams.WRAP_CONTENT,
              Toolbar.LayoutParams.WRAP_CONTENT,
                    Gravity.LEFT
        );
        // Wrap-content size with left gravity keeps the title beside the navigation arrow.
        titleTextView.setLayoutParams(layoutParams);
        toolBar.addView(titleTextView);

        // widthPixels is later split by the adapter into half-width columns.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Lets the RecyclerView skip re-measuring itself when adapter contents change.
        this.recyclerView.setHasFixedSize(true);
        // Two columns that scroll vertically.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Assigned before the adapter is set because getItemCount and getItemViewType read this
        // list.
        this.frames = createFrameList();
        this.adapter = new FramesAdapter(this, this.screenWidth, this.screenHeight);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Returning true shows the menu, though nothing is inflated into it here.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives its up arrow.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
