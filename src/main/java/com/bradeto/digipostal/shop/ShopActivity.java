/*
 * Loads the shop's products and past transactions from the server and shows them as two pages,
 * shop and transactions, in a tabbed pager. Clicks on shop items, delivered through the listener
 * interfaces, open the contact screen, ask the user to log in, or start an in-app purchase. A
 * purchase runs launch, then consume, then server verification, after which the activity restarts
 * itself to reload its data. The lists are filled by the detail request before the pager adapter
 * that reads them is built. The billing helper and its ready flag are set up in onCreate and
 * cleared in onDestroy.
 */
package com.bradeto.digipostal.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradeto.digipostal.ContactActivity;
import com.bradeto.digipostal.LoginActivity;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.models.PlanType;
import com.bradeto.digipostal.models.ProductItem;
import com.bradeto.digipostal.models.TransactionItem;
import com.bradeto.digipostal.models.UserAccount;
import com.bradeto.digipostal.utils.ApiRequest;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.Preferences;
import com.bradeto.digipostal.utils.SessionManager;
import com.bradeto.digipostal.utils.StoragePaths;
import com.bradeto.digipostal.utils.StoreDetector;
import com.bradeto.digipostal.billing.BillingHelper;
import com.bradeto.digipostal.billing.Purchase;
import com.bradeto.digipostal.billing.PurchaseResult;
import com.bradeto.digipostal.views.LoadingDialog;
import com.bradeto.digipostal.views.RoundedButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as both the coupon dialog's and the product list fragment's listener, so those call
 * back into reload and onShopItemClicked here.
 */
public class ShopActivity extends AppCompatActivity implements
        CouponDialog.ShopItemListener, ProductListFragment.ProductListListener {

    /**
     * Created in onCreate only when the detected store app is installed, otherwise left null;
     * onDestroy releases and nulls it, and the purchase callbacks and onActivityResult check for
     * null.
     */
    private BillingHelper billing;

    /**
     * Assigned in onCreate; startPurchase dereferences it, so purchases can only start once
     * onCreate has run.
     */
    private StoreDetector.Store storeType;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RoundedButton compareButton;

    /**
     * Null until loadShopDetail parses a successful response; the pager adapter that reads these
     * lists is only created after that parsing.
     */
    private ArrayList<ProductItem>products;
    private ArrayList<TransactionItem>transactions;

    private UserAccount user;
    private AppCompatActivity activity;

    /**
     * Set to true only when billing setup reports success; until then startPurchase returns
     * without doing anything for stores other than playStore.
     */
    private Boolean billingReady=false;
    /**
     * Shows a loading dialog, requests the shop detail action, fills both lists from the response,
     * then builds the pager on the main thread.
     */
    private void loadShopDetail()
    {
        final LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(getSupportFragmentManager(), "");

        ApiRequest request = ApiRequest.create(activity);
        request.addParam("action", "getShopDetail");
        request.setCallback(new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                try {

                    // Both arrays must be present; a missing key throws JSONException, which is
                    // caught below, so the pager is never built.
                    JSONArray transArray=body.getJSONArray("trans");
                    JSONArray productArray=body.getJSONArray("products");


                    transactions=new ArrayList<>();
                    // The bound i<=length-1 is the same as i<length; an empty array gives an empty
                    // list.
                    for (int i=0; i<=transArray.length()-1;i++)
                    {
                        JSONObject item=transArray.getJSONObject(i);

                        TransactionItem model=new TransactionItem();
                        model.id=item.getInt("id");
                        model.count=item.getInt("count");
                        model.mode=item.getInt("mode");

                        model.detail=item.getString("detail");
                        model.planType=PlanType.fromValue(item.getInt("planType"));
                        transactions.add(model);
                    }


                    products=new ArrayList<>();
                    for (int i=0; i<=productArray.length()-1;i++)
                    {
                        JSONObject item=productArray.getJSONObject(i);

                        ProductItem model=new ProductItem();
                        model.id=item.getString("id");
                        model.priceTitle=item.getString("priceTitle");
                        model.title=item.getString("title");
                        model.stampType=PlanType.fromValue(item.getInt("stampType"));
                        products.add(model);
                    }

                    // View changes are posted through runOnUiThread so they run on the main thread
                    // whichever thread delivers onSuccess.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            loadingDialog.dismiss();

                            // Built only after both lists are assigned, so getItem never hands a
                            // null list to the fragments.
                            ShopPagerAdapter pagerAdapter=new ShopPagerAdapter(activity,getSupportFragmentManager());
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);

                            // The pager starts on page 0, the shop page, so the compare button is
                            // revealed to match the tab rule set in onCreate.
                            showCompareButton();


                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On failure only the dialog is closed; no adapter is set, so the pager stays
                // empty.
                loadingDialog.dismiss();
            }
        });

        request.send();
    }
    /**
     * Fixed two-page adapter: page 0 is the product list and page 1 the transaction list, each
     * built from the activity's current lists.
     */
    public class ShopPagerAdapter extends c.l.a.m
    {
        private Context context;

        public ShopPagerAdapter(Context context,FragmentManager fm) {
            super(fm);
            this.context=context;

        }

        @Override
        public int getCount() {
            return 2;
        }
        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 returns the transactions page.
            if (position==0)
                return ProductListFragment.newInstance(products);
            else
                return TransactionListFragment.newInstance(transactions);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position==0)
                return context.getString(R.string.abc_shop);
            else if (position==1)
                return context.getString(R.string.abc_transactions);

            // Positions other than 0 and 1 have no title.
            return null;
        }
    }
    private void hideCompareButton()
    {
        compareButton.setVisibility(View.GONE);
    }
    /**
     * Restarts the entrance animation each call: the button jumps to 10% scale and zero alpha,
     * then after a 100 ms delay grows to full size and opacity.
     */
    private void showCompareButton()
    {
        compareButton.setVisibility(View.VISIBLE);

        compareButton.setScaleX(0.1f);
        compareButton.setScaleY(0.1f);
        compareButton.setAlpha(0f);

        compareButton.animate()
                .setStartDelay(100)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1f);
    }
    /**
     * Checks run in order: the playStore value opens a web payment page and stops; other stores
     * need their app installed, then a ready billing helper; only then is the purchase launched,
     * consumed and verified.
     */
    private void startPurchase(final String productId , final PlanType planType)
    {
        // Carries the user id, user token and product id as query parameters; it is used only in
        // the playStore branch.
        String url=StoragePaths.BASE_URL+"payment?mode=start&userId="+user.userId+"&userToken="+user.token+"&pid="+productId;
        // These stay empty for a store value that matches none of the three branches below.
        String errorMessage="";
        String storeUrl="";

        if (storeType== StoreDetector.Store.cafebazaar) {
            errorMessage = "برای ادامه کار نیاز به برنامه کافه بازار است";
            storeUrl = "https://cafebazaar.ir/install";
        }
        else if (storeType== StoreDetector.Store.myket)
        {
            errorMessage = "برای ادامه کار نیاز به برنامه مایکت است";
            storeUrl = "https://myket.ir/download?refId=REF_ID";
        }
        else if (storeType== StoreDetector.Store.charkhone)
        {
            errorMessage = "برای ادامه کار نیاز به برنامه چهارخونه است";
            storeUrl = "https://charkhoneh.com";
        }

        if (storeType== StoreDetector.Store.playStore)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }

        if (!StoreDetector.isInstalled(activity,storeType.getPackageName()))
        {
            // Copied into a final local because storeUrl is reassigned above and so cannot be
            // captured by the anonymous listener.
            final String tempUrl=storeUrl;
            AlertDialog mDialog = new AlertDialog.Builder(activity).a();
            mDialog.setTitle(getString(R.string.app_name));
            mDialog.setMessage(errorMessage);
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE,"دانلود",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int id) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl)));
                }
            });
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int id) {
                }
            });

            mDialog.show();
            return;
        }
        // Setup has not finished or failed; the click is ignored.
        if (!billingReady)
            return;

        // Runs after consumption; the null check stops work once onDestroy has released billing,
        // and only a successful consume leads to server verification.
        final BillingHelper.PurchaseListener purchaseListener=new BillingHelper.PurchaseListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, PurchaseResult result) {

                if (billing == null)
                    return;

                if (result.isSuccess()) {
                    /** باید تایید شود **/

                    verifyOrder(purchase,planType);

                }

            }
        };
        // On a non-failed purchase, consumes it only if the returned product id matches the
        // requested one; any other product is left unconsumed.
        final BillingHelper.ResultListener resultListener=new BillingHelper.ResultListener() {
            @Override
            public void onPurchaseFinished(PurchaseResult result, Purchase info) {

                if (!result.isFailure())
                {

                    if (info.getProductId().equals(productId))
                        billing.consumeOrder(info,purchaseListener);

                }
            }
        };
        // Request code 17 comes back through onActivityResult, which forwards it to
        // billing.handleActivityResult; the user id is passed as a string in the last argument.
        billing.launchPurchase(activity, productId, 17, resultListener,String.valueOf(user.userId));

    }
    /**
     * Shows a loading dialog and sends the purchase's product id and token for server
     * verification; on success the activity restarts so both tabs reload.
     */
    private void verifyOrder(final Purchase purchase,final PlanType planType)
    {

        final LoadingDialog loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(getSupportFragmentManager(), "");

        // Stored before the request is sent, so the plan type is saved even if verification fails.
        Preferences.put(activity,"currentStampType",planType.getValue());

        ApiRequest request = ApiRequest.create(activity);
        request.addParam("action", "verifyOrder");
        request.addParam("productId", purchase.getProductId());
        request.addParam("orderToken", purchase.getToken());
        request.setCallback(new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                loadingDialog.dismiss();

                Intent intent=new Intent(activity,ShopActivity.class);
                startActivity(intent);
                activity.finish();

            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
            }
        });

        request.send();

    }
    /**
     * A userId of 0 means no logged-in user: it shows a dialog whose button opens LoginActivity
     * and finishes this screen, and returns false so the caller stops; otherwise it returns true.
     */
    private boolean checkLoggedIn()
    {
        if (user.userId==0) {

            final TextView textView;
            final AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
            mDialog.g(R.string.abc_login_for_pay);
            mDialog.k(R.string.abc_i_enter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface d, int id) {

                    Intent intent=new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });

            final AlertDialog alert = mDialog.o();
            textView = alert.findViewById(android.R.id.message);   // Set Alert Dialog Font Directly from Resources
            textView.setTypeface(ResourcesCompat.b(activity,R.font.iransans));
            return false;
        }
        return true;
    }
    /**
     * Restarts the shop by starting a fresh instance and finishing this one, the same sequence
     * verifyOrder uses after success.
     */
    @Override
    public void reload() {
        Intent intent=new Intent(activity,ShopActivity.class);
        startActivity(intent);
        activity.finish();
    }
    /**
     * Tag "0" opens the contact screen with a preset subject and needs no login; every other tag
     * except "ADS" is treated as a product id and purchased after the login check. A null tag
     * throws NullPointerException at the first equals call.
     */
    @Override
    public void onShopItemClicked(String tag,final PlanType planType) {

        if (tag.equals("0"))
        {

            Intent intent=new Intent(activity, ContactActivity.class);
            intent.putExtra(ContactActivity.EXTRA_SUBJECT,"سفارش کارت پستال اختصاصی");
            activity.startActivity(intent);

        }
        else if (tag.equals("ADS"))
        {
            if (!checkLoggedIn())
                return;

        }
        else
        {

            if (!checkLoggedIn())
                return;

            startPurchase(tag,planType);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // Billing is null when the store app was missing or the activity has been destroyed.
        if (billing == null) return;
        if (!billing.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * The activity reference, the session user and the views are assigned before loadShopDetail,
     * whose callback uses them; billing setup runs last and finishes asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        activity=this;

        user= SessionManager.load(this);


        ImageView imgPic=findViewById(R.id.imgProfilePicture);
        TextView txtUsername=findViewById(R.id.txtUsername);

        // The header is filled only for a non-empty token, and the picture is loaded only for a
        // non-empty picture URL.
        if(!user.token.equals("")) {
            txtUsername.setText(user.name);
            if (!user.picture.equals("")) {
                RequestCreator requestCreator=Picasso.get().load(user.picture);
                requestCreator.c(R.drawable.ic_account_circle_outline);
                requestCreator.into(imgPic);
            }

        }


        compareButton=findViewById(R.id.btnCompare);
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.openPage(activity,StoragePaths.SHOP_URL,-1);

            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnCoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity implements CouponDialog.ShopItemListener, which is how this dialog
                // reports back.
                CouponDialog dialog=new CouponDialog();
                dialog.show(getSupportFragmentManager(),"");
            }
        });


        viewPager=findViewById(R.id.viewpager);
        tabLayout=findViewById(R.id.tabs);

        // The compare button is only shown on the first tab
        tabLayout.b(new TabLayout.c_2() {
            @Override
            public void a(TabLayout.Tab tab) {

            }

            @Override
            public void b(TabLayout.Tab tab) {

                if (tab.e()==0)
                    showCompareButton();
                else
                    hideCompareButton();
            }

            @Override
            public void c(TabLayout.Tab tab) {

            }
        });

        loadShopDetail();


        // Billing is only created when the detected store's app is installed; billingReady is set
        // later in the setup callback.
        storeType=StoreDetector.detect(activity);
        if (StoreDetector.isInstalled(activity,storeType.getPackageName()))
        {

            billing = new BillingHelper(activity,storeType.getPublicKey(),storeType.getPackageName(),storeType.getServiceAction());
            billing.setup(new BillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(PurchaseResult result) {
                    if (result.isSuccess()) {
                        billingReady=true;
                    }
                }
            });

        }

    }

    /**
     * Releasing and nulling billing makes late purchase callbacks and activity results stop at
     * their null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (billing != null)
            billing.release();

        billing = null;

    }
}
