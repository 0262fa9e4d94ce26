/*
 * Shows a paginated grid of cards for one category. The grid can also hold a full-width row of
 * extra sections above the cards. The intent extras pick the group, category URL and title, and
 * onCreate sets up the grid and scroll listener before asking getData for the first page. Each
 * success appends cards to mItems, which the adapter reads directly, and scrolling within six
 * items of the end asks for the next page until the server's total count is reached. A null entry
 * in mItems marks the sections row, which is built from mHomeModel; those sections are destroyed
 * with the activity.
 */
package com.bradeto.digipostal.CardInCategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradeto.digipostal.CardInCategory.Model.CardInCategoryModel;
import com.bradeto.digipostal.CardInCategory.Model.CardModel;
import com.bradeto.digipostal.CardInfo.CardInfoActivity;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Home.HomeModel;
import com.bradeto.digipostal.Home.ISection;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Service.JsonResult;
import com.bradeto.digipostal.Service.ServiceCallback;
import com.bradeto.digipostal.Utility.ContextUtility;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.databinding.ActivityCardInCategoryBinding;
import com.bradeto.digipostal.databinding.ItemCardInCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;

public class CardInCategoryActivity extends AppCompatActivity {

    /**
     * Intent extra keys that callers use to pass the category URL, title and group to this screen.
     */
    public static String EXTRA_URL = "url";
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_GROUP = "group";
    private Activity mActivity;
    private List<CardModel> mItems;
    private Adapter mAdapter;
    /**
     * Set once the loaded cards reach the server's total, after which scrolling stops requesting
     * pages.
     */
    private boolean mCompleteLoadData = false;
    /**
     * Starts true so the scroll listener cannot start a request before the first getData call
     * runs; it is cleared on success and on error.
     */
    private boolean mIsLoading = true;
    private final Api mApiService = ApiService.getInstance();
    /**
     * Kept so onDestroy can cancel the latest request.
     */
    private Call<JsonResult<CardInCategoryModel>> mCall;
    private ActivityCardInCategoryBinding binding;
    private String mUrl;
    private String mGroup;
    private String mTitle = "";
    /**
     * Parsed extra sections that back the null row in mItems; it stays null when the server sends
     * no extra sections.
     */
    private HomeModel mHomeModel;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale chosen by ContextUtility before the activity uses
        // any resources.
        super.attachBaseContext(ContextUtility.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //fix status bar
        Utility.fixStatusBar(this.getWindow());

        binding = ActivityCardInCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;

        //get data from intent
        Bundle bundle = getIntent().getExtras();
        // Without extras, mGroup and mUrl stay null and the title stays empty.
        if (bundle != null) {
            mGroup = bundle.getString(EXTRA_GROUP, "");
            mUrl = bundle.getString(EXTRA_URL, "");
            mTitle = bundle.getString(EXTRA_TITLE, "");
        }
        binding.txtTitle.setText(mTitle);

        //setup button
        binding.btnBack.setOnClickListener(v -> finish());

        //setup list of cards
        mItems = new ArrayList<>();
        // The adapter is given the same list object as mItems, so items appended in getData show
        // up in the adapter without copying.
        mAdapter = new Adapter(mItems);

        //setup grid layout, the extra sections row spans all columns
        int numberColumns = Utility.isTablet() ? 3 : 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, numberColumns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A null entry is the sections row and takes every column, while each card takes
                // one cell. With 2 columns, the row after it starts a fresh pair.
                if (mItems.get(position) == null) return numberColumns;
                else return 1;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(mAdapter);

        //listen scroll event to load more cards
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!mIsLoading && !mCompleteLoadData){
                    // The cast works because GridLayoutManager extends LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    if(layoutManager!=null){
                        // Requests the next page once the last visible position is within six of
                        // the item count. For example, with 100 items, showing position 94
                        // triggers a load.
                        if(layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition()+6){
                            getData();
                        }
                    }
                }
            }
        });

        //load data
        getData();
    }

    /**
     * Fetches the next page of up to 100 cards and appends them, and it may first add a sections
     * row. The mIsLoading flag prevents overlapping calls from the scroll listener.
     */
    private void getData() {
        mIsLoading = true;
        binding.progressBar.setVisibility(View.VISIBLE);
        int perPage = 100;
        // The page number comes from the current list size. For example, an empty list asks for
        // page 1, and 100 cards plus the null sections row (101 items) gives 101/100+1 = 2.
        int page = (mItems.size() / perPage) + 1;

        mCall = mApiService.getCardInCategory(mGroup, mUrl, perPage, page);
        mCall.enqueue(new ServiceCallback<JsonResult<CardInCategoryModel>>() {
            @Override
            public void onSuccess(JsonResult<CardInCategoryModel> jsonResult) {
                CardInCategoryModel model = jsonResult.getData();
                // Replaces the intent title with the one the server returns.
                binding.txtTitle.setText(model.getTitle()); //update title

                //add extra sections
                if(!model.getExtra().isEmpty()) {
                    // A non-empty extra string is parsed as a JSON array of sections, and a null
                    // placeholder is appended only if parsing succeeds. A JSONException is
                    // rethrown unchecked.
                    try {
                        JSONArray sectionArray = new JSONArray(model.getExtra());
                        mHomeModel = new HomeModel(sectionArray);
                        if(mHomeModel.isSuccess()){
                            mItems.add(null);
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                // Records where the new cards start so only the inserted range is announced to the
                // adapter.
                int initialSize = mItems.size();
                List<CardModel> cardModelList = model.getCards();
                mItems.addAll(cardModelList);
                mAdapter.notifyItemRangeInserted(initialSize, cardModelList.size());
                mIsLoading = false;
                binding.progressBar.setVisibility(View.GONE);

                //check if we already loaded all cards (the null sections row is not a card)
                if(mItems.size() - (mItems.contains(null) ? 1 : 0) >= model.getTotalCount()){
                    mCompleteLoadData = true;
                }
            }

            @Override
            public void onError(String error, int code) {
                // A code of -1 shows the network-error message; any other code shows the generic
                // error.
                int errorMessage = code == -1 ? R.string.abc_network_error : R.string.abc_an_error_occurred;
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_LONG).show();
                mIsLoading = false;
                binding.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //cancel service call
        if(mCall!=null){
            // Cancelling stops an in-flight page request once the activity is gone.
            mCall.cancel();
        }
        if(mHomeModel!=null&&mHomeModel.isSuccess()){
            // Each extra section gets its own onDestroy so it can release what it created in
            // onCreateView.
            for (ISection section: mHomeModel.getItems()){
                section.onDestroy();
            }
        }
    }
    /**
     * Binds mList into two kinds of rows: a null entry becomes a vertical container of section
     * views, and any other entry becomes a card cell.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<CardModel> mList;
        protected final int VIEW_TYPE_EXTRA = 1;
        protected final int VIEW_TYPE_ITEMS = 2;

        Adapter(List<CardModel> list) {
            mList = list;
        }

        @Override
        public int getItemViewType(int position) {
            // It reads mItems, which is the same list as mList.
            if (mItems.get(position) == null) return VIEW_TYPE_EXTRA;
            else return VIEW_TYPE_ITEMS;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if(viewType==VIEW_TYPE_EXTRA) {
                LinearLayout layout = new LinearLayout(parent.getContext());
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.VERTICAL);
                return new ViewHolderExtra(layout);
            }else {
                return new ViewHolder(ItemCardInCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(getItemViewType(position)==VIEW_TYPE_EXTRA){
                ViewHolderExtra extraHolder = (ViewHolderExtra) holder;
                // Clearing first keeps a rebound container from collecting duplicate section
                // views.
                extraHolder.layout.removeAllViews();
                for (ISection section: mHomeModel.getItems()){
                    extraHolder.layout.addView(section.onCreateView( mActivity));
                }
            }else {
                ViewHolder viewHolder = (ViewHolder) holder;
                CardModel item = mList.get(position);

                //show front or back image
                if (item.isRotated()) {
                    viewHolder.binding.imageView2.setVisibility(View.VISIBLE);
                    viewHolder.binding.imageView.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.imageView.setVisibility(View.VISIBLE);
                    viewHolder.binding.imageView2.setVisibility(View.GONE);
                }

                //check if this item has rotation
                viewHolder.binding.btnRotate.setVisibility(item.getPictureUrl2().isEmpty() ? View.GONE : View.VISIBLE);

                //listen to rotate button click
                viewHolder.binding.btnRotate.setOnClickListener(v -> {
                    item.setRotated(!item.isRotated());
                    // Rebinds this cell so the visibility swap above takes effect. The adapter
                    // position is looked up at click time because it can shift after binding.
                    notifyItemChanged(viewHolder.getBindingAdapterPosition());
                });

                //load image
                Glide.with(getApplicationContext()).load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + item.getUrl() + ".webp")
                        .placeholder(R.drawable.ic_envelope_card).into(viewHolder.binding.imageView);

                //load second image if there is one
                if (!item.getPictureUrl2().isEmpty()) {
                    // The back image uses the same path with "_2.webp" appended to the card's url.
                    Glide.with(mActivity.getApplicationContext()).load(GlobalValue.getServerDataUrl() + "/files/card_info/2x/" + item.getUrl() + "_2.webp")
                            .placeholder(R.drawable.ic_envelope_card).into(viewHolder.binding.imageView2);
                }
                viewHolder.binding.imageView.setContentDescription(item.getTitle());

                //handle click of each card
                viewHolder.binding.getRoot().setOnClickListener(v -> {
                    // Opens the detail screen, passing the card's url and title as extras.
                    Intent returnIntent = new Intent(mActivity, CardInfoActivity.class);
                    returnIntent.putExtra(CardInfoActivity.EXTRA_URL, item.getUrl());
                    returnIntent.putExtra(CardInfoActivity.EXTRA_TITLE, item.getTitle());
                    startActivity(returnIntent);
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            if (mList != null) return mList.size();
            else return 0;
        }

        class ViewHolderExtra extends RecyclerView.ViewHolder{
            LinearLayout layout;

            ViewHolderExtra(LinearLayout linearLayout) {
                super(linearLayout);
                layout = linearLayout;
                // Each sections container gets a unique generated view id.
                layout.setId(View.generateViewId());
            }
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            ItemCardInCategoryBinding binding;

            ViewHolder(ItemCardInCategoryBinding itemView) {
                super(itemView.getRoot());
                binding = itemView;
            }
        }


    }
}
