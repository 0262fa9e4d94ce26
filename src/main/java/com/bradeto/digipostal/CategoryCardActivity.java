/*
 * Shows the cards of either a category or a tag, chosen by whether the launching intent carried a
 * non-empty category title. In category mode it also fetches that category's tags into a
 * horizontal row that snaps to its start edge. Tapping a tag relaunches this same activity with
 * only the tag's id and title, so the new instance runs in tag mode and shows no tag row. Cards
 * and tags are fetched through callbacks, and their results are applied to views inside
 * runOnUiThread.
 */
package com.bradeto.digipostal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.model.Card;
import com.bradeto.digipostal.model.Tag;
import com.bradeto.digipostal.util.AppUtils;
import com.bradeto.digipostal.util.CardAdapter;
import com.bradeto.digipostal.util.CardRepository;
import com.bradeto.digipostal.util.TagRepository;
import com.bradeto.digipostal.views.RoundedButton;
import com.bradeto.digipostal.views.snap.GravitySnapHelper;

import java.util.ArrayList;

public class CategoryCardActivity extends AppCompatActivity {
    public static String extraId = "id";
    public static String extraCategoryTitle = "categoryTitle";
    /**
     * Launchers set either extraCategoryTitle or extraTagTitle; which one is non-empty decides the
     * mode.
     */
    public static String extraTagTitle = "tagTitle";

    private AppCompatActivity activity;
    /**
     * Holds a category id or, in tag mode, a tag id; both come from the same extraId key.
     */
    private int categoryId;
    private String categoryTitle;
    private String tagTitle;
    /**
     * Becomes true in onCreate when the category title is empty.
     */
    private boolean isTagMode = false;

    /**
     * Attaches an empty adapter in a one-column grid at once, then on success switches to three
     * columns on wide screens or two otherwise, fills the adapter and shows layoutEmpty only for
     * an empty list; the same id is sent with the kind "tag" or "category".
     */
    private void loadCards() {
        final RecyclerView recyclerView = findViewById(R.id.recyclerViewCard);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerView.setNestedScrollingEnabled(false);
        final CardAdapter adapter = new CardAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Computed once before the request, and the callback uses this captured value.
        final boolean isWide = AppUtils.isWide(activity);
        CardRepository.fetchCards(activity, isTagMode ? "tag" : "category", categoryId, new CardRepository.CardCallback() {
            @Override
            public void onSuccess(final ArrayList<Card> cards) {
                // Views may only be touched on the main thread; runOnUiThread posts the work
                // there, or runs it at once if already on it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GridLayoutManager layoutManager = new GridLayoutManager(activity, isWide ? 3 : 2);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter.setCards(cards);
                        findViewById(R.id.layoutEmpty).setVisibility(cards.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Fetches the tags of categoryId and, on success, builds the horizontal row on the main
     * thread; it is called only in category mode.
     */
    private void loadTags() {
        TagRepository.fetchTags(activity, categoryId, new TagRepository.TagCallback() {
            @Override
            public void onSuccess(final ArrayList<Tag> tags) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView recyclerView = findViewById(R.id.recyclerViewTags);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(new TagAdapter(tags));
                        new GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_card);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;

        // With no extras, the fields keep their defaults and the screen stays in category mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryId = extras.getInt(extraId);
            categoryTitle = extras.getString(extraCategoryTitle, "");
            tagTitle = extras.getString(extraTagTitle, "");
            // No category title, as when a tag button launched this screen, means the id is taken
            // as a tag id.
            if (categoryTitle.equals("")) {
                isTagMode = true;
            }
        }
        TextView txtTitle = findViewById(R.id.txtActivityTitle);
        txtTitle.setText(isTagMode ? tagTitle : categoryTitle);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tags are fetched only for categories, so tag screens have no tag row.
        if (!isTagMode) {
            loadTags();
        }

        // Cards load in both modes, after the tag request has been started.
        loadCards();
    }

    public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<Tag> tags;

        TagAdapter(ArrayList<Tag> tags) {
            this.tags = tags;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tag, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            final Tag tag = tags.get(position);
            TagViewHolder holder = (TagViewHolder) viewHolder;
            holder.bind(position, tag);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return tags != null ? tags.size() : 0;
        }

        class TagViewHolder extends RecyclerView.ViewHolder {
            RoundedButton tagButton;

            TagViewHolder(View itemView) {
                super(itemView);
                tagButton = itemView.findViewById(R.id.btnTag);
            }

            /**
             * Runs on every bind of a reused holder; the new listener replaces the one left from
             * the previous tag.
             */
            void bind(int position, final Tag tag) {
                tagButton.setLabelText(tag.title);
                tagButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CategoryCardActivity.class);
                        // No category title is passed, so the launched instance reads it as empty
                        // and enters tag mode.
                        intent.putExtra(CategoryCardActivity.extraId, tag.id);
                        intent.putExtra(CategoryCardActivity.extraTagTitle, tag.title);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
