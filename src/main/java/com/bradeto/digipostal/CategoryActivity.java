/*
 * Lists the categories from CategoryRepository in a two-column grid, each cell showing the
 * category's title, icon and a diagonal gradient of its start and end colors. Tapping a cell opens
 * CategoryCardActivity with the category's id and title; that screen treats a non-empty title as
 * category mode and loads cards and tags for that id.
 */
package com.bradeto.digipostal;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.model.Category;
import com.bradeto.digipostal.util.CategoryRepository;

import java.util.List;

public class CategoryActivity extends AppCompatActivity {
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        activity = this;

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerViewCategory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter keeps the list reference it is given, so the grid shows CategoryRepository's
        // list as returned.
        recyclerView.setAdapter(new CategoryAdapter(CategoryRepository.getCategories()));
    }

    /**
     * Adapter over a single view type; every row is inflated from row_category and cast back to
     * CategoryViewHolder on bind.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Category> categories;

        CategoryAdapter(List<Category> categories) {
            this.categories = categories;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            final Category category = categories.get(position);
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            holder.bind(position, category);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing.
            return categories != null ? categories.size() : 0;
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            ImageView icon;
            TextView title;

            CategoryViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.layout);
                icon = itemView.findViewById(R.id.imgIcon);
                title = itemView.findViewById(R.id.txtTitle);
            }

            /**
             * Sets every field on each bind because holders are reused; the gradient runs
             * bottom-right to top-left with a 30px corner radius, and the new click listener
             * replaces any listener left from the holder's previous category.
             */
            void bind(int position, final Category category) {
                title.setText(category.title);
                icon.setImageResource(category.iconRes);

                int[] backgroundColors = new int[]{category.startColor, category.endColor};
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.BR_TL, backgroundColors);
                gradient.setCornerRadius(30);
                layout.setBackground(gradient);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CategoryCardActivity.class);
                        // Both extras are read in CategoryCardActivity.onCreate; the non-empty
                        // title is what keeps that screen out of tag mode.
                        intent.putExtra(CategoryCardActivity.extraId, category.id);
                        intent.putExtra(CategoryCardActivity.extraCategoryTitle, category.title);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
