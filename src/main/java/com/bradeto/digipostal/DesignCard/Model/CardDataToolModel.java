/*
 * Models one element of a card design, whether background, picture, sticker, placeholder picture
 * or text, and moves lists of them between editor entities, a compact JSON string and loaded
 * resources. getCardData reads a MotionView's entities scaled to card units, convertToJson writes
 * them with short keys, and convertToObject reads them back with loadStatus set to none. loader
 * then fetches drawables and typefaces asynchronously, marks each tool success or fail, and calls
 * the listener whenever a completion leaves no tool at none. Fonts come from app resources, the
 * Google Play services font provider, or a .ttf downloaded into private storage and reused later.
 */
package com.bradeto.digipostal.DesignCard.Model;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradeto.digipostal.GlobalValue;
import com.bradeto.digipostal.Part.Model.FontModel;
import com.bradeto.digipostal.R;
import com.bradeto.digipostal.Utility.Utility;
import com.bradeto.digipostal.View.MotionView.Entity.BitmapEntity;
import com.bradeto.digipostal.View.MotionView.Entity.MotionEntity;
import com.bradeto.digipostal.View.MotionView.Entity.TextEntity;
import com.bradeto.digipostal.View.MotionView.MotionView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDataToolModel {
    public Type type;
    /**
     * Position in card units, which getCardData gets by dividing editor pixels by the standard
     * size; a background always reads back as 0,0.
     */
    public int left, top;
    public String text; //Text
    public int fontId; //Text
    public int fontSize; //Text
    /**
     * Card-unit size for pictures and stickers; for text only width is used, and only when
     * isParagraph, as the wrap width saved under p10.
     */
    public int width, height;
    /**
     * ARGB color, but the JSON keeps only the RGB part, so text always reads back fully opaque.
     */
    public int color;//Text
    public Layout.Alignment align;//Text
    /**
     * Degrees; saved as a string under r only when non-zero, so zero is what a missing r means on
     * read.
     */
    public float rotate;
    /**
     * Saved as p9 only when it differs from FontModel.getLineHeight for the font, and restored to
     * that default otherwise.
     */
    public float lineHeight;
    public boolean isParagraph;
    public Typeface typeface;
    public FontType fontType;
    /**
     * Resource name for local fonts, provider query for google fonts, or file name without .ttf
     * for url fonts.
     */
    public String fontName;
    /**
     * A local file path containing the package name, a server path (one containing
     * /userdata/picture/ is joined to SERVER_URL), or for stickers a bare name that gets
     * /assets/sticker-v2/ and .webp added.
     */
    public String src;
    /**
     * Used only when src is empty: convertToJson writes it to a file and stores the returned path
     * in src.
     */
    public Bitmap bitmap;
    /**
     * Set by loader; on failure the select_picture placeholder, or null if the fragment was
     * already gone.
     */
    public Drawable drawable;
    /**
     * none marks a tool that loader still waits for; tools made by getCardData leave this null,
     * which the completion check counts as done.
     */
    public LoadStatus loadStatus;
    /**
     * Saved as l only when true; backgrounds are forced locked on read.
     */
    public boolean isLocked = false;
    public FontDigitType digitFormat;


    /**
     * Notified by loader each time a completion finds no tool pending, but only while the fragment
     * is alive.
     */
    public static interface toolsLoaderListener {
        void callback();

    }

    /**
     * Drops the notification when the fragment is null, detached, removing or lacks a context or
     * activity, so the listener may never run.
     */
    private static void safeCallback(Fragment fragment, toolsLoaderListener loaderListener) {
        if (isFragmentAlive(fragment)) {
            loaderListener.callback();
        }
    }

    /**
     * Fills drawable, typeface and loadStatus for each tool; Glide loads and non-local fonts
     * finish later on their own callbacks. Text tools are grouped by fontId and one font request
     * is made per id using the first tool's fontType and fontName, so fontIds 5, 5 and 7 give two
     * requests, and each result is copied to every tool with that id. Tools must arrive with
     * loadStatus none for the listener to wait on them.
     */
    public static void loader(Fragment fragment, List<CardDataToolModel> tools, toolsLoaderListener loaderListener) {
        // Nothing to load or no usable fragment: statuses stay as they are and the listener fires
        // only if the fragment passes isFragmentAlive.
        if (tools.isEmpty() || fragment == null
            || !fragment.isAdded()
            || fragment.getContext() == null
        ) {
            safeCallback(fragment, loaderListener);
            return;
        }

        Context context = fragment.getContext();

        // Keeps the first tool seen for each font id; HashMap order decides the order in which
        // font requests go out.
        Map<Integer, CardDataToolModel> completeItemWithFont = new HashMap<Integer, CardDataToolModel>();

        for (CardDataToolModel tool : tools) {
            if (tool.type == Type.text) {
                if (!completeItemWithFont.containsKey(tool.fontId)) {
                    completeItemWithFont.put(tool.fontId, tool);
                }
            } else if (tool.type == Type.staticPicture) {
                // A placeholder picture never reads its src; it completes at once with the
                // select_picture drawable.
                tool.loadStatus = LoadStatus.success;
                tool.drawable = ContextCompat.getDrawable(context, R.drawable.select_picture);
                // Checked after every completion, synchronous ones included, so the completion
                // that clears the last pending tool triggers the listener.
                if (checkCompleteLoadTool(tools))
                    safeCallback(fragment, loaderListener);
            } else if (tool.type == Type.background || tool.type == Type.picture || tool.type == Type.sticker) {
                // A src containing the package name is read as a local file; a missing file
                // becomes a fail with the placeholder and is not fetched from the network.
                if (tool.src.contains(context.getPackageName())) {//if picture from localfile
                    File imageFile = new File(tool.src);
                    if (imageFile.exists()) {
                        tool.loadStatus = LoadStatus.success;
                        tool.drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                    } else {
                        tool.loadStatus = LoadStatus.fail;
                        tool.drawable = ContextCompat.getDrawable(context, R.drawable.select_picture);
                    }
                    if (checkCompleteLoadTool(tools))
                        safeCallback(fragment, loaderListener);
                } else { //Load picture from server
                    // Example: a sticker with src heart becomes the server data URL plus
                    // /assets/sticker-v2/heart.webp; other sources go under /files/ unless they
                    // contain /userdata/picture/.
                    String urlLink;
                    if (tool.type == Type.sticker) {
                        urlLink = GlobalValue.getServerDataUrl() + "/assets/sticker-v2/" + tool.src + ".webp";
                    } else if (tool.src.contains("/userdata/picture/")) {
                        urlLink = GlobalValue.SERVER_URL + tool.src;
                    } else {
                        urlLink = GlobalValue.getServerDataUrl() + "/files/" + tool.src;
                    }
                    // Tied to the fragment's lifecycle with a 60000 ms timeout; the listener
                    // stores the result, so the CustomTarget does nothing, and each listener
                    // method returns false so Glide still hands the result on to that target.
                    Glide.with(fragment)
                        .asDrawable()
                        .load(urlLink)
                        .timeout(60000)
                        .priority(Priority.HIGH)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                tool.loadStatus = LoadStatus.fail;
                                // The placeholder needs a context, so a fragment that is already
                                // gone gets a null drawable instead.
                                if (fragment.isAdded()
                                    && fragment.getContext() != null
                                    && !fragment.isDetached() && !fragment.isRemoving()
                                ) {
                                    tool.drawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.select_picture);
                                } else {
                                    tool.drawable = null;
                                }
                                if (checkCompleteLoadTool(tools))
                                    safeCallback(fragment, loaderListener);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                tool.drawable = resource;
                                tool.loadStatus = LoadStatus.success;
                                if (checkCompleteLoadTool(tools))
                                    safeCallback(fragment, loaderListener);
                                return false;

                            }
                        })
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

                }

            }
        }


        final List<CardDataToolModel> finalTools = tools;
        for (Map.Entry<Integer, CardDataToolModel> next : completeItemWithFont.entrySet()) {
            int fontId = next.getKey();
            CardDataToolModel itemTool = next.getValue();
            // The callbacks close over fontId, so every tool sharing that id is updated from this
            // single request.
            loadTypeface(fragment, itemTool.fontType, itemTool.fontName, new FontsContractCompat.FontRequestCallback() {
                @Override
                public void onTypefaceRetrieved(Typeface typeface) {
                    super.onTypefaceRetrieved(typeface);
                    for (CardDataToolModel tool : finalTools) {
                        if (tool.fontId == fontId) {
                            tool.loadStatus = LoadStatus.success;
                            tool.typeface = typeface;
                        }
                    }
                    if (checkCompleteLoadTool(finalTools))
                        safeCallback(fragment, loaderListener);
                }

                @Override
                public void onTypefaceRequestFailed(int reason) {
                    super.onTypefaceRequestFailed(reason);
                    // Each tool with the failed id falls back to the default design font, and its
                    // fontId, fontName and fontType are rewritten so a later save stores the
                    // default, while loadStatus stays fail.
                    for (CardDataToolModel tool : finalTools) {
                        if (tool.fontId == fontId) {
                            FontModel defaultFont = GlobalValue.DEFAULT_DESIGN_TYPE_FACE;
                            tool.loadStatus = LoadStatus.fail;
                            try {
                                if (fragment.isAdded()
                                    && fragment.getContext() != null
                                    && !fragment.isDetached() && !fragment.isRemoving()
                                ) {
                                    // If the default font resource is missing, the
                                    // NotFoundException is swallowed and typeface keeps its
                                    // earlier value.
                                    tool.typeface = ResourcesCompat.getFont(fragment.getContext(), defaultFont.getResId());
                                } else {
                                    tool.typeface = null;
                                }
                            } catch (Resources.NotFoundException e) {
                            }
                            tool.fontId = defaultFont.getId();
                            tool.fontName = defaultFont.getName();
                            tool.fontType = FontType.local;
                        }
                    }
                    if (checkCompleteLoadTool(finalTools))
                        safeCallback(fragment, loaderListener);
                }
            });

        }

    }

    /**
     * Local fonts answer synchronously with the resource looked up from fontName, null treated as
     * an empty name; google and url fonts answer later. Any other fontType, including null,
     * matches no branch and gets no callback.
     */
    public static void loadTypeface(Fragment fragment, FontType fontType, String fontName, FontsContractCompat.FontRequestCallback callback) {
        if (!fragment.isAdded()
            || fragment.getContext() == null
            || fragment.isDetached() || fragment.isRemoving()
        ) {
            // Reason 1 is the same code postFail reports for every download failure.
            callback.onTypefaceRequestFailed(1);
            return;
        }
        if (fontType == FontType.local) {

            int resId;
            if (fontName == null) fontName = "";
            resId = FontModel.getFontResId(fontName);
            Typeface typeface = ResourcesCompat.getFont(fragment.getContext(), resId);
            callback.onTypefaceRetrieved(typeface);

        } else if (fontType == FontType.google) {
            // Queries the Google Play services font provider with fontName as the query, checked
            // against the certificate array resource; new Handler() binds to the calling thread's
            // Looper, so the caller's thread must have one, as the main thread does.
            FontRequest fontRequest = new FontRequest(
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    fontName, R.array.com_google_android_gms_fonts_certs);
            FontsContractCompat.requestFont(fragment.getContext(), fontRequest, callback, new Handler());
        } else if (fontType == FontType.url) {
            // Example: fontName Sample gives SERVER_URL plus /resources/fonts/design/Sample.ttf,
            // cached locally as Sample.ttf.
            String fontLink = GlobalValue.SERVER_URL + "/resources/fonts/design/" + fontName + ".ttf";
            downloadFontFromUrl(fragment, fontLink, fontName, callback);
        }
    }

    /**
     * Null statuses count as done, and an empty list counts as complete.
     */
    private static boolean checkCompleteLoadTool(List<CardDataToolModel> tools) {
        for (CardDataToolModel tool : tools) {
            if (tool.loadStatus == LoadStatus.none) {
                return false;
            }
        }
        return true;
    }

    public enum LoadStatus {
        none,
        fail,
        success
    }

    /**
     * Caches fonts in the app-private directory fontDir as fontName.ttf and reuses a cached file
     * over 10,000 bytes that Typeface can read; otherwise it downloads on a new thread. Every
     * outcome, a cache hit included, reaches the callback through the main looper, and a failed or
     * aborted download deletes the partial file.
     */
    private static void downloadFontFromUrl(Fragment fragment, String fontUrl, String fontName, FontsContractCompat.FontRequestCallback callback) {
        if (!isFragmentAlive(fragment)) {
            postFail(callback);
            return;
        }

        ContextWrapper cw = new ContextWrapper(fragment.requireContext());
        String fontFileName = fontName + ".ttf";
        File directory = cw.getDir("fontDir", Context.MODE_PRIVATE);
        File file = new File(directory, fontFileName);

        // Stops a font name with path parts such as ../ from writing outside fontDir.
        if (!isInsideDirectory(directory, file)) {
            postFail(callback);
            return;
        }

        // A file of 10,000 bytes or less is fetched again, and an unreadable cached file is
        // deleted before the download below runs.
        if (file.exists() && file.length() > 10_000) {
            try {
                Typeface typeface = Typeface.createFromFile(file);
                postSuccess(callback, typeface);
                return;
            } catch (Exception e) {
                file.delete();
            }
        }

        new Thread(() -> {
            try {
                // Checked again on the worker thread because the fragment may have gone while the
                // thread was starting.
                if (!isFragmentAlive(fragment)) {
                    file.delete();
                    postFail(callback);
                    return;
                }

                URL url = new URL(fontUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Allows 15 seconds each to connect and to read.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.connect();

                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    postFail(callback);
                    return;
                }

                InputStream input = new BufferedInputStream(connection.getInputStream());
                FileOutputStream output = new FileOutputStream(file);

                byte[] buffer = new byte[4096];
                int bytesRead;

                while ((bytesRead = input.read(buffer)) != -1) {
                    // Checked for each 4096-byte chunk, so leaving the screen stops the download
                    // and removes the partial file.
                    if (!isFragmentAlive(fragment)) {
                        output.close();
                        input.close();
                        file.delete();
                        postFail(callback);
                        return;
                    }
                    output.write(buffer, 0, bytesRead);
                }

                output.flush();
                output.close();
                input.close();

                // A body under 10,000 bytes is discarded as not a usable font.
                if (file.length() < 10_000) {
                    file.delete();
                    postFail(callback);
                    return;
                }

                Typeface typeface = Typeface.createFromFile(file);
                postSuccess(callback, typeface);

            } catch (Exception e) {
                // Any I/O or font parsing error removes the file and reports failure.
                file.delete();
                postFail(callback);
            }
        }).start();
    }

    /**
     * Appends the separator so a sibling such as fontDir2 cannot pass the prefix test; with base
     * /d/fontDir/, the name ../x.ttf resolves to /d/x.ttf and is rejected. An IOException counts
     * as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stricter than loader's own checks: it also needs a non-null fragment and a host activity.
     */
    private static boolean isFragmentAlive(Fragment fragment) {
        return fragment != null &&
            fragment.isAdded() &&
            fragment.getContext() != null &&
            fragment.getActivity() != null &&
            !fragment.isDetached() &&
            !fragment.isRemoving();
    }

    /**
     * Posting keeps every download result on the main thread, where loader's callbacks update the
     * tools.
     */
    private static void postSuccess(FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onTypefaceRetrieved(typeface));
    }

    private static void postFail(FontsContractCompat.FontRequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onTypefaceRequestFailed(1));
    }

    //JSON
    public static String convertToJson(List<CardDataToolModel> tools) {
        /*
        t: type, 0: background, 1:picture, 2:text, 3:sticker, 4: static picture
        x:left
        y:top
        r:rotation
        l:locked
        p1: path, text
        p2: picture width, text font id
        p3: picture height, text font size
        */
        List<Map<String, Object>> toolTemp = new ArrayList<>();

        // Builds one map per tool holding only the keys its type uses; Gson then turns the list
        // into a JSON array.
        for (CardDataToolModel tool : tools) {
            Map<String, Object> obj = new HashMap<>();
            obj.put("t", tool.type.getValue());
            // Stored as a string and only when non-zero; convertToObject parses it back with
            // Float.parseFloat.
            if (tool.rotate != 0) {
                obj.put("r", String.valueOf(tool.rotate));
            }
            if (tool.type == Type.background) {
                // Writes back into the tool: a background with an empty src is saved as a JPEG and
                // its returned path becomes src, so later saves reuse the file.
                if (tool.src.isEmpty()) {
                    tool.src = Utility.saveBitmap(tool.bitmap, Bitmap.CompressFormat.JPEG, 100);
                }
                obj.put("p1", tool.src);
            } else if (tool.type == Type.picture || tool.type == Type.staticPicture || tool.type == Type.sticker) {
                obj.put("x", tool.left);
                obj.put("y", tool.top);
                obj.put("p2", tool.width);
                obj.put("p3", tool.height);

                // Only a real picture is saved from its bitmap, as a PNG; stickers and placeholder
                // pictures keep their src as is.
                if (tool.type == Type.picture && tool.src.isEmpty()) {
                    tool.src = Utility.saveBitmap(tool.bitmap, Bitmap.CompressFormat.PNG, 100);
                }
                obj.put("p1", tool.src);

                // Written as the number 1 and read back by comparing its string form with "1".
                if (tool.isLocked)
                    obj.put("l", 1);
            } else if (tool.type == Type.text) {
                obj.put("x", tool.left);
                obj.put("y", tool.top);
                obj.put("p1", tool.text.trim());
                obj.put("p2", tool.fontId);
                obj.put("p3", tool.fontSize);
                // Further text keys: p4 holds the alignment code, p5 the RGB hex, p6 the font type
                // id and p7 the font name.
                obj.put("p4", convertAlignToInt(tool.align));
                obj.put("p5", convertColorToHex(tool.color));
                obj.put("p6", tool.fontType.getValue());
                obj.put("p7", tool.fontName);

                if (tool.isLocked)
                    obj.put("l", 1);

                // Exact float comparison; a line height equal to the font default is omitted and
                // restored from FontModel on read.
                if (tool.lineHeight != FontModel.getLineHeight(tool.fontId)) {
                    obj.put("p9", tool.lineHeight);
                }
                if (tool.isParagraph) {
                    obj.put("p10", tool.width);
                }
                // Gson writes the enum by name, and EN, FA, AR and IN equal their ids, so fromId
                // reads them back; DEFAULT is never written.
                if (tool.digitFormat != FontDigitType.DEFAULT) {
                    obj.put("pd", tool.digitFormat);
                }
            }

            toolTemp.add(obj);

        }

        Gson gson = new GsonBuilder().create();

        return gson.toJson(toolTemp);
    }

    /**
     * Parses the array made by convertToJson into tools with loadStatus none, ready for loader. A
     * JSONException stops parsing and returns the tools read so far; errors from Float.parseFloat
     * or Color.parseColor are not caught here.
     */
    public static List<CardDataToolModel> convertToObject(String dataTools) {
        List<CardDataToolModel> tools = new ArrayList<CardDataToolModel>();
        try {
            JSONArray jsonArray = new JSONArray(dataTools);
            for (int i = 0; i <= jsonArray.length() - 1; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CardDataToolModel tool = new CardDataToolModel();
                tool.loadStatus = LoadStatus.none;
                int type = jsonObject.getInt("t");

                if (jsonObject.has("r")) {
                    tool.rotate = Float.parseFloat(jsonObject.getString("r"));
                }

                if (jsonObject.has("l")) {
                    tool.isLocked = jsonObject.getString("l").equals("1");
                } else {
                    tool.isLocked = false;
                }

                // A background ignores any saved position and size, takes the full card size and
                // is always locked.
                if (type == 0) {//Background
                    tool.type = Type.background;
                    tool.left = 0;
                    tool.top = 0;
                    tool.width = GlobalValue.CARD_WIDTH;
                    tool.height = GlobalValue.CARD_HEIGHT;
                    tool.src = jsonObject.getString("p1");
                    tool.isLocked = true;//Background locked
                } else if (type == 1 || type == 3) {//picture, sticker
                    tool.type = type == 1 ? Type.picture : Type.sticker;
                    tool.left = jsonObject.getInt("x");
                    tool.top = jsonObject.getInt("y");
                    tool.src = jsonObject.getString("p1");
                    tool.width = jsonObject.getInt("p2");
                    tool.height = jsonObject.getInt("p3");
                } else if (type == 4) { //Static Picture
                    tool.type = Type.staticPicture;
                    tool.left = jsonObject.getInt("x");
                    tool.top = jsonObject.getInt("y");
                    tool.width = jsonObject.getInt("p2");
                    tool.height = jsonObject.getInt("p3");
                    tool.src = jsonObject.getString("p1");
                } else if (type == 2) { //Text
                    tool.type = Type.text;
                    tool.left = jsonObject.getInt("x");
                    tool.top = jsonObject.getInt("y");
                    tool.text = jsonObject.getString("p1").trim();
                    // A missing p2 falls back to the default design font; fontName then defaults
                    // to font_ plus the id, e.g. font_12, unless p7 overrides it.
                    tool.fontId = jsonObject.has("p2") ? jsonObject.getInt("p2") : GlobalValue.DEFAULT_DESIGN_TYPE_FACE.getId();
                    tool.fontSize = jsonObject.getInt("p3");
                    tool.align = convertIntToAlignment(jsonObject.getInt("p4"));
                    // p5 holds six hex digits, so the color is always opaque: FF0000 gives
                    // 0xFFFF0000.
                    tool.color = Color.parseColor("#" + jsonObject.getString("p5"));
                    tool.fontType = FontType.local;
                    tool.fontName = "font_" + tool.fontId;

                    if (jsonObject.has("p6")) {
                        tool.fontType = FontType.fromId(jsonObject.getInt("p6"));
                    }
                    if (jsonObject.has("p7")) {
                        tool.fontName = jsonObject.getString("p7");
                    }

                    // A missing p9, or one holding the text null, falls back to the font's default
                    // line height.
                    if (jsonObject.has("p9") && !jsonObject.getString("p9").equals("null")) {
                        tool.lineHeight = Float.parseFloat(jsonObject.getString("p9"));
                    } else {
                        tool.lineHeight = FontModel.getLineHeight(tool.fontId);
                    }

                    // The presence of p10 alone marks the text as a paragraph with that wrap
                    // width.
                    if (jsonObject.has("p10")) {
                        tool.width = jsonObject.getInt("p10");
                        tool.isParagraph = true;
                    }
                    if (jsonObject.has("pd")) {
                        tool.digitFormat = FontDigitType.fromId(jsonObject.getString("pd"));
                    } else {
                        tool.digitFormat = FontDigitType.DEFAULT;
                    }

                }
                // Unknown type codes leave type null, and the entry is skipped.
                if (tool.type != null)
                    tools.add(tool);
            }

        } catch (JSONException e) {
        }

        return tools;
    }

    /**
     * Inverse of convertAlignToInt, so the codes 0 to 2 round-trip; any other code gives center.
     */
    public static Layout.Alignment convertIntToAlignment(int alignInt) {
        if (alignInt == 0) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        } else if (alignInt == 1) {
            return Layout.Alignment.ALIGN_CENTER;
        } else if (alignInt == 2) {
            return Layout.Alignment.ALIGN_NORMAL;
        }
        return Layout.Alignment.ALIGN_CENTER;
    }

    /**
     * Null or any other alignment maps to 1, center.
     */
    public static int convertAlignToInt(Layout.Alignment align) {
        if (align == Layout.Alignment.ALIGN_OPPOSITE) {
            return 0;
        } else if (align == Layout.Alignment.ALIGN_CENTER) {
            return 1;
        } else if (align == Layout.Alignment.ALIGN_NORMAL) {
            return 2;
        }
        return 1;
    }

    /**
     * Keeps the low 24 bits as six uppercase hex digits, e.g. 0x80FF0000 gives FF0000 and
     * 0xFF0000FF gives 0000FF.
     */
    private static String convertColorToHex(int intColor) {
        return String.format("%06X", (0xffffff & intColor));
    }

    /**
     * Snapshots the editor's entities in their order, dividing pixel values by
     * cardEditStandardSize to get card units: with 1.5, a left edge at 300 px becomes 200. Sizes
     * and font size are multiplied by each entity's scale first, and loadStatus is left null.
     * Entities that are neither text nor bitmap keep only position, rotation and lock.
     */
    public static List<CardDataToolModel> getCardData(MotionView motionView, float cardEditStandardSize) {
        List<CardDataToolModel> tools = new ArrayList<>();

        for (MotionEntity entitiy : motionView.getEntities()) {
            CardDataToolModel tool = new CardDataToolModel();
            // Unknown entity types become picture through Type.fromId.
            tool.type = Type.fromId(entitiy.getType());
            tool.left = Math.round(entitiy.absoluteLeftX() / cardEditStandardSize);
            tool.top = Math.round(entitiy.absoluteLeftY() / cardEditStandardSize);
            tool.rotate = entitiy.getRotationInDegrees();
            tool.isLocked = entitiy.isLocked();
            if (entitiy instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) entitiy;
                tool.text = textEntity.getText();
                tool.fontId = textEntity.getFontId();
                // Truncated rather than rounded: font size 41 at scale 1.3 with standard size 2
                // gives 26.65, stored as 26.
                tool.fontSize = (int) ((textEntity.getFontSize() / cardEditStandardSize) * textEntity.getScale());
                tool.align = textEntity.getAlignment();
                tool.color = textEntity.getColor();
                tool.fontType = textEntity.getFontType();
                tool.fontName = textEntity.getFontName();
                tool.digitFormat = textEntity.getDigitFormat();
                tool.lineHeight = textEntity.getLineHeight();
                // Assigns isParagraph and tests it in one step; width is set only for paragraphs.
                if (tool.isParagraph = textEntity.isParagraph()) {
                    tool.width = Math.round((textEntity.getWidth() * textEntity.getScale()) / cardEditStandardSize);
                }

            } else if (entitiy instanceof BitmapEntity) {
                BitmapEntity bitmapEntity = (BitmapEntity) entitiy;
                tool.src = bitmapEntity.getSrc();
                tool.bitmap = bitmapEntity.getBitmap();
                tool.width = Math.round((bitmapEntity.getWidth() * bitmapEntity.getScale()) / cardEditStandardSize);
                tool.height = Math.round((bitmapEntity.getHeight() * bitmapEntity.getScale()) / cardEditStandardSize);
            }
            tools.add(tool);
        }
        return tools;
    }


    /**
     * Ids are the t codes in the JSON, and unknown codes fall back to picture.
     */
    public enum Type {
        background(0), picture(1), text(2), sticker(3), staticPicture(4);
        private final int id;

        Type(int _id) {
            this.id = _id;
        }

        public static Type fromId(int _id) {
            for (Type type : values()) {
                if (type.getValue() == _id) {
                    return type;
                }
            }
            return Type.picture;//default value
        }

        public int getValue() {
            return this.id;
        }
    }

    /**
     * Ids are the p6 codes, and unknown ids fall back to local.
     */
    public enum FontType {
        local(1), google(2), url(3);
        private final int id;

        FontType(int _id) {
            this.id = _id;
        }

        public static FontType fromId(int _id) {
            for (FontType type : values()) {
                if (type.getValue() == _id) {
                    return type;
                }
            }
            return FontType.local;//default value
        }

        public int getValue() {
            return this.id;
        }
    }

    /**
     * The string ids are what pd is matched against, and resId labels each choice; fromId maps
     * null or unknown ids to DEFAULT.
     */
    public enum FontDigitType {
        DEFAULT("default", R.string.abc_default),
        EN("EN", R.string.abc_language_en),
        FA("FA", R.string.abc_language_fa),
        AR("AR", R.string.abc_language_ar),
        IN("IN", R.string.abc_language_in);
        /**
         * Filled once from values() when the enum loads, so each lookup is a single map get.
         */
        private static final Map<String, FontDigitType> MAP = new HashMap<>();

        static {
            for (FontDigitType type : values()) {
                MAP.put(type.id, type);
            }
        }

        private final String id;
        private final int resId;

        FontDigitType(String _id, int resId) {
            this.id = _id;
            this.resId = resId;
        }

        public static FontDigitType fromId(String _id) {
            if (_id == null)
                return DEFAULT;
            FontDigitType type = MAP.get(_id);
            return type != null ? type : DEFAULT;
        }

        public int getRes() {
            return this.resId;
        }

        public String getValue() {
            return this.id;
        }
    }

}
