/*
 * Renders a rating question as a row of stars or a set of faces, and keeps its settings in public
 * fields. setData fills those fields from JSON, and getDataMap and getData write them back out.
 * showSetting passes that JSON to RatingQuestionDialog for editing. setContext must be called
 * before create or showSetting, because both use the stored context and fragment manager.
 * getTypeList lists the two input types, "rating" and "smile", with the option counts each one
 * allows.
 */
package com.bradeto.digipostal.Widget.Widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Widget.IWidget;
import com.bradeto.digipostal.Widget.IWidgetQuestion;
import com.bradeto.digipostal.Widget.Model.WidgetThemeModel;
import com.bradeto.digipostal.databinding.ItemWidgetRatingQuestionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingQuestionWidget implements IWidget, IWidgetQuestion {

    public int id= 0;
    @Override
    public void setId(int id) {
        this.id=id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public String inputType = "";

    @Override
    public String getInputType() {
        return inputType;
    }

    public String title = "";
    public int optionCount = 5;
    public boolean required=false;
    /**
     * Stays null when the JSON has no "attendRule" key, so getDataMap leaves the key out and a
     * later setData reads it back as null again.
     */
    public Boolean attendRule=null;

    public Context context;
    public FragmentManager fragmentManager;

    @Override
    public IWidget setContext(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        return this;
    }


    @Override
    public int getWidgetTitleRes() {
        return R.string.abc_rating_question;
    }

    @Override
    public IIcon getWidgetIcon() {
        return CommunityMaterial.Icon3.cmd_sticker_emoji;
    }

    @Override
    public void setData(JSONObject data) {
        // Keys are read in this order, and a missing or mistyped key throws and ends parsing
        // there. Fields read before that keep their new values and the later ones keep their old
        // values, so attendRule is only reached when all five earlier keys are valid.
        try {
            id = data.getInt("id");
            title = data.getString("title");
            optionCount = data.getInt("optionCount");
            inputType  = data.getString("inputType");
            required= data.getBoolean("required");

            if(data.has("attendRule")){
                this.attendRule= data.getBoolean("attendRule");
            }else{
                this.attendRule=null;
            }
        } catch (JSONException e) {
        }
    }
    @Override
    public void setData(String data) {
        try {
            // A string that is not valid JSON leaves every field unchanged.
            setData(new JSONObject(data));
        } catch (JSONException e) {
        }
    }

    @Override
    public String getData() {
        return new Gson().toJson(getDataMap());
    }

    @Override
    public Map<String, Object> getDataMap() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", id);
        dataMap.put("title", title);
        dataMap.put("optionCount", optionCount);
        dataMap.put("inputType", inputType);
        dataMap.put("required", required);

        if(this.attendRule!=null){
            dataMap.put("attendRule", this.attendRule);
        }

        return dataMap;
    }

    @Override
    public int getWidgetType() {
        return 29;
    }

    @Override
    public View create(WidgetThemeModel themeModel) {
        ItemWidgetRatingQuestionBinding binding = ItemWidgetRatingQuestionBinding.inflate(LayoutInflater.from(context));

        binding.txtTitle.setText(title);
        binding.txtTitle.setTextColor(themeModel.text_color);
        binding.txtTitle.setTextSize(themeModel.text_size[2]);

        // The required marker is shown only for required questions, and its icon, when one is set,
        // is tinted with the theme text color.
        binding.imgRequired.setVisibility(required ? View.VISIBLE : View.GONE);
        if (binding.imgRequired.getIcon() != null) {
            binding.imgRequired.getIcon().setColorList(ColorStateList.valueOf(themeModel.text_color));
        }

        int mP=(context.getResources().getDimensionPixelSize(R.dimen.space_very_small)/2);
        int m=context.getResources().getDimensionPixelSize(R.dimen.space_medium);
        // Example: a width of 1080 px, m = 32 and mP = 4 give dp = 1048. With 5 options that is
        // (1048-40)/5 = 201, capped to 4*32 = 128. With 10 options it is (1048-80)/10 = 96, which
        // is under the cap.
        int dp= context.getResources().getDisplayMetrics().widthPixels -m;

        // star size: fit all options in the screen width, capped at four medium spaces
        int size= Math.min(m*4,(dp-(2*mP*this.optionCount))/this.optionCount);

        // Any inputType other than "rating" or "smile" hides both layouts, so only the title and
        // required marker show.
        binding.layoutStar.setVisibility(inputType.equals("rating")?View.VISIBLE:View.GONE);
        binding.layoutSmile.setVisibility(inputType.equals("smile")?View.VISIBLE:View.GONE);

        if(inputType.equals("rating")) {
            // Clears any children already in the layout so that exactly optionCount stars are
            // added below.
            binding.layoutStar.removeAllViews();

            for (int i = 0; i <= this.optionCount-1; i++) {
                IconicsImageView imageView = new IconicsImageView(context);
                // Each star is a square of the computed size, and the drawable is sized to match
                // and padded by mP so the stars keep a gap between them.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(size,size));
                imageView.setIcon(new IconicsDrawable(context, CommunityMaterial.Icon3.cmd_star).apply(iconicsDrawable -> {
                    iconicsDrawable.setColorList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorSilver)));
                    iconicsDrawable.setSizeXPx(size);
                    iconicsDrawable.setSizeYPx(size);
                    iconicsDrawable.setPaddingPx(mP);
                    return null;
                }));

                binding.layoutStar.addView(imageView);
            }


        }
        else if(inputType.equals("smile")){

            // All seven faces are made visible first, so hide() only has to remove the ones the
            // option count does not use.
            ImageView[] smiles=new ImageView[]{binding.smileRating0,binding.smileRating1,binding.smileRating2,binding.smileRating3,binding.smileRating4,binding.smileRating5,binding.smileRating6};
            for(int i=0; i<smiles.length; i++){
                smiles[i].setVisibility(View.VISIBLE);
            }

            // seven faces are laid out; fewer options hide the in-between ones
            if(optionCount==3){
                // With 3 options only faces 0, 3 and 6 remain. Any count other than 3 or 5 shows
                // all seven.
                hide(smiles,1,2,4,5);
            }else if(optionCount==5){
                // With 5 options faces 0, 1, 3, 5 and 6 remain.
                hide(smiles,2,4);
            }
        }

        return binding.getRoot();
    }

    private void hide(View[] views, int... index){
        for(int i: index){
            views[i].setVisibility(View.GONE);
        }
    }

    @Override
    public View getSettingHandle() {
        return null;
    }

    @Override
    public void showSetting(boolean allowDelete) {
        // The dialog gets a JSON snapshot of the current fields, and fragmentManager must already
        // have been set by setContext.
        RatingQuestionDialog dialog = RatingQuestionDialog.newInstance(getData(),allowDelete);
        dialog.show(fragmentManager,"");
    }

    @Override
    public boolean onlyOne() {
        return false;
    }

    @Override
    public boolean isQuestion() {
        return true;
    }

    /**
     * Builds a new list on each call, using an anonymous ArrayList subclass whose initializer adds
     * both types. The smile counts 3, 5 and 7 match the cases create handles.
     */
    public List<Type> getTypeList(Context context) {
        List<Type> types = new ArrayList<Type>() {
            {

                String title=context.getString(R.string.abc_rating_star_title);
                add(new Type("rating",context.getString(R.string.abc_rating_star),title,new Integer[]{3,4,5,6,7,8,9,10}));

                title=context.getString(R.string.abc_rating_smile_title);
                add(new Type("smile",context.getString(R.string.abc_rating_smile),title,new Integer[]{3,5,7}));
            }
        };
        return types;
    }

    /**
     * Linear search by id. Returns null when no type matches.
     */
    public Type getTypeById(Context context,String id){
        for (Type item: getTypeList(context)) {
            if(item.id.equals(id)){
                return  item;
            }
        }
        return null;
    }


    public static class Type {
        public String id;
        public String title;
        public String suggestTitle;
        public Integer[] optionCount;

        public Type(String id,String title, String suggestTitle, Integer[] optionCount){
            this.id=id;
            this.title=title;
            this.suggestTitle=suggestTitle;
            this.optionCount=optionCount;
        }
        @Override
        public String toString() {
            // Returns the title, so an adapter that renders items through toString shows the
            // localized name.
            return title;
        }
    }
}
