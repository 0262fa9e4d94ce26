/*
 * Lists cards in a grid, either the user's own cards or favourites depending on the "mode" extra,
 * which also picks the screen title. loadCards runs once from onCreate after mode is read and
 * hands mode to CardRepository.getCards. CardAdapter receives the layoutEmpty view along with the
 * card list.
 */
package com.bradeto.digipostal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.models.Card;
import com.bradeto.digipostal.utils.AppUtils;
import com.bradeto.digipostal.utils.CardAdapter;
import com.bradeto.digipostal.utils.CardRepository;

import java.util.ArrayList;

public class MyCardActivity extends AppCompatActivity {
    /**
     * EXTRA_MODE carries VALUE_USER or VALUE_LIKE; a bundle without the key defaults to
     * VALUE_USER.
     */
    public static String EXTRA_MODE="mode";
    public static String VALUE_USER="user";
    public static String VALUE_LIKE="like";

    private AppCompatActivity activity;
    private String mode;

    private void loadCards(){
        RecyclerView listView=(RecyclerView)findViewById(R.id.recyclerViewCard);

        boolean isTablet=AppUtils.isTablet(activity);

        // Three columns on tablets, two otherwise.
        listView.setLayoutManager(new GridLayoutManager(activity,isTablet ? 3 :2));
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);

        ArrayList<Card> cardList= CardRepository.getCards(activity,mode);

        CardAdapter cardAdapter=new CardAdapter(activity,cardList,findViewById(R.id.layoutEmpty));

        listView.setAdapter(cardAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);

        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity=this;

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            mode=bundle.getString(EXTRA_MODE,VALUE_USER);
        }

        TextView title=(TextView) findViewById(R.id.txtActivityTitle);

        // A mode other than the two known values leaves the title text set by the layout.
        if(mode.equals(VALUE_USER))
            title.setText(R.string.abc_my_card);
        else if(mode.equals(VALUE_LIKE))
            title.setText(R.string.abc_favorites);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadCards();
    }
}
