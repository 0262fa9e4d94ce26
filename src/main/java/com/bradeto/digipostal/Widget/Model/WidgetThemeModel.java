/*
 * Supplies the fixed set of colour themes for widgets, each a WidgetThemeModel whose public int
 * fields hold packed colour values plus a text size scale. getList builds the whole set afresh on
 * every call: the plain defaults as id 0, then ids 1 to 20 as anonymous subclasses whose instance
 * initializers overwrite chosen fields after the base field initializers have run. getById
 * searches that list and falls back to the defaults, so a caller always gets a usable theme.
 * Nothing is shared between calls, so a caller may change a returned theme without affecting later
 * lookups.
 */
package com.bradeto.digipostal.Widget.Model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class WidgetThemeModel {
    /**
     * Lookup key used by getById; 0 is the default theme, and each entry in getList sets a
     * distinct value from 1 to 20.
     */
    public int id = 0;
    public int container_background = Color.WHITE;
    public int text_color = Color.BLACK;
    /**
     * Seven sizes rising by 2 from 13 to 25; no theme in getList changes this array or
     * button_color, so every theme keeps these defaults.
     */
    public int[] text_size = {13, 15, 17, 19, 21, 23, 25};
    /**
     * Color.parseColor turns a #RRGGBB string into an int with full alpha and throws
     * IllegalArgumentException on a malformed string, so a typo in any theme fails when getList
     * runs.
     */
    public int button_background = Color.parseColor("#2196f3");
    public int button_color = Color.WHITE;
    public int divider_color = Color.parseColor("#444444");
    public int input_color = Color.BLACK;
    /**
     * Copies the value container_background has at this moment; a subclass that later changes
     * container_background does not update this field, which is why several themes assign it again
     * themselves.
     */
    public int input_background = container_background;
    public int input_border_color = Color.parseColor("#dddddd");
    public int input_icon_color = Color.parseColor("#dddddd");
    public int submit_button_text_color =Color.WHITE;
    public int submit_button_background=Color.parseColor("#4CAF50");
    public int fal_frame =Color.parseColor("#36a0f4");
    public int fal_frame_active =Color.WHITE;


    /**
     * Each add uses double-brace initialization: an anonymous subclass whose initializer block
     * runs after the base field defaults, so any field it leaves out keeps the value set above.
     */
    public static List<WidgetThemeModel> getList() {
        return new ArrayList<>() {{
            // Default theme, id 0, with every field as initialized in the class body.
            add(new WidgetThemeModel());
            // Reassigns input_background after changing container_background so inputs follow the
            // new background instead of keeping the base WHITE.
            add(new WidgetThemeModel() {{
                id = 1;
                container_background = Color.parseColor("#18191D");
                text_color = Color.WHITE;
                button_background = Color.parseColor("#009687");
                divider_color = Color.parseColor("#33393F");
                input_background = container_background;
                input_color = Color.WHITE;
                input_border_color = Color.parseColor("#009687");
                input_icon_color = Color.WHITE;
                submit_button_background=Color.parseColor("#009687");
                submit_button_text_color=Color.parseColor("#f1f1f1");

                // In every theme in this list fal_frame_active equals container_background, but
                // each sets it as its own literal, so changing one does not change the other.
                fal_frame =Color.parseColor("#02897c");
                fal_frame_active =Color.parseColor("#18191D");
            }});
            // Sets every colour field except button_color; input_background again copies the new
            // container_background.
            add(new WidgetThemeModel() {{
                id = 2;
                container_background = Color.parseColor("#2C3639");
                text_color = Color.parseColor("#DCD7C9");
                button_background = Color.parseColor("#A27B5D");
                divider_color = Color.parseColor("#404F50");
                input_background = container_background;
                input_color = Color.parseColor("#DCD7C9");
                input_border_color = Color.parseColor("#A27B5D");
                input_icon_color = Color.parseColor("#DCD7C9");
                submit_button_background=Color.parseColor("#009687");
                submit_button_text_color=Color.parseColor("#DCD7C9");

                fal_frame =Color.parseColor("#967459");
                fal_frame_active =Color.parseColor("#2C3639");
            }});
            // Keeps container_background at WHITE but gives inputs their own background instead of
            // copying the container.
            add(new WidgetThemeModel() {{
                id = 3;
                container_background = Color.WHITE;
                text_color = Color.parseColor("#444444");
                button_background = Color.parseColor("#f5bf6a");
                divider_color = Color.parseColor("#f5bf6a");
                input_background = Color.parseColor("#f1f1f1");
                input_color = Color.parseColor("#444444");
                input_border_color = Color.parseColor("#f1f1f1");
                input_icon_color = Color.parseColor("#ababab");
                submit_button_background = Color.parseColor("#88b88a");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#f2f2f2");
                fal_frame_active =Color.WHITE;
            }});
            // Leaves submit_button_background and submit_button_text_color unset, so this theme
            // uses the class defaults for the submit button.
            add(new WidgetThemeModel() {{
                id = 4;
                container_background = Color.parseColor("#f6f5f4");
                text_color = Color.BLACK;
                button_background = Color.parseColor("#159b91");
                divider_color = Color.parseColor("#845EC2");
                input_background = container_background;
                input_color = Color.BLACK;
                input_border_color = Color.parseColor("#159b91");
                input_icon_color = Color.parseColor("#159b91");

                fal_frame =Color.parseColor("#2ba49b");
                fal_frame_active =Color.parseColor("#f6f5f4");
            }});

            // Also omits both submit button fields, so it shares the default submit colours with
            // theme 4 and id 0.
            add(new WidgetThemeModel() {{
                id = 5;
                container_background = Color.parseColor("#C2D9FF");
                text_color = Color.parseColor("#190482");
                button_background = Color.parseColor("#7752FE");
                divider_color = Color.parseColor("#190482");
                input_background = container_background;
                input_color = Color.parseColor("#7752FE");
                input_border_color = Color.parseColor("#7752FE");
                input_icon_color = Color.parseColor("#7752FE");

                fal_frame =Color.parseColor("#7e60fe");
                fal_frame_active =Color.parseColor("#C2D9FF");
            }});

            // Gives inputs a separate background and sets both submit button fields explicitly.
            add(new WidgetThemeModel() {{
                id = 6;
                container_background = Color.WHITE;
                text_color = Color.parseColor("#1D5D9B");
                button_background = Color.parseColor("#FBEEAC");
                divider_color = Color.parseColor("#1D5D9B");
                input_background = Color.parseColor("#f7f8fa");
                input_color = Color.parseColor("#1D5D9B");
                input_border_color = Color.parseColor("#FBEEAC");
                input_icon_color = Color.parseColor("#1D5D9B");

                submit_button_background = Color.parseColor("#1D5D9B");
                submit_button_text_color = Color.parseColor("#FBEEAC");

                fal_frame =Color.parseColor("#fbf0b4");
                fal_frame_active =Color.WHITE;
            }});

            // Copies container_background into input_background like themes 1, 2, 4 and 5; from
            // here on all later themes set a distinct input_background value or keep WHITE
            // containers.
            add(new WidgetThemeModel() {{
                id = 7;
                container_background = Color.parseColor("#edebd7");
                text_color = Color.parseColor("#423e37");
                button_background = Color.parseColor("#e3b23c");
                divider_color = Color.parseColor("#423e37");
                input_background = container_background;
                input_color = Color.parseColor("#423e37");
                input_border_color = Color.parseColor("#e3b23c");
                input_icon_color = Color.parseColor("#423e37");
                submit_button_background = Color.parseColor("#423e37");
                submit_button_text_color = Color.parseColor("#e3b23c");

                fal_frame =Color.parseColor("#e5b84b");
                fal_frame_active =Color.parseColor("#edebd7");
            }});

            // Sets submit_button_background but not submit_button_text_color, so the submit text
            // stays at the default WHITE.
            add(new WidgetThemeModel() {{
                id = 8;
                container_background = Color.WHITE;
                text_color = Color.parseColor("#5d576b");
                button_background = Color.parseColor("#d496a7");
                divider_color = Color.parseColor("#d496a7");
                input_background = Color.parseColor("#f4eded");
                input_color = Color.parseColor("#5d576b");
                input_border_color = Color.parseColor("#f4eded");
                input_icon_color = Color.parseColor("#d496a7");

                submit_button_background = Color.parseColor("#81c784");

                fal_frame =Color.parseColor("#f5eeee");
                fal_frame_active =Color.WHITE;
            }});

            // Uses the same value for button_background and input_background, so buttons and input
            // fields share one fill.
            add(new WidgetThemeModel() {{
                id = 9;
                container_background = Color.parseColor("#0D1B2A");
                text_color = Color.parseColor("#E0E1DD");
                button_background = Color.parseColor("#1B263B");
                divider_color = Color.parseColor("#415A77");
                input_background = Color.parseColor("#1B263B");
                input_color = Color.parseColor("#E0E1DD");
                input_border_color = Color.parseColor("#415A77");
                input_icon_color = Color.parseColor("#778DA9");
                submit_button_background = Color.parseColor("#415A77");
                submit_button_text_color = Color.parseColor("#E0E1DD");

                fal_frame =Color.parseColor("#192439");
                fal_frame_active =Color.parseColor("#0D1B2A");
            }});

            // Sets all colour fields explicitly, with input_background separate from the
            // container.
            add(new WidgetThemeModel() {{
                id = 10;
                container_background = Color.parseColor("#E8F3D6");
                text_color = Color.parseColor("#41644A");
                button_background = Color.parseColor("#A0D995");
                divider_color = Color.parseColor("#41644A");
                input_background = Color.parseColor("#F6FFDE");
                input_color = Color.parseColor("#41644A");
                input_border_color = Color.parseColor("#A0D995");
                input_icon_color = Color.parseColor("#A0D995");
                submit_button_background = Color.parseColor("#41644A");
                submit_button_text_color = Color.parseColor("#E8F3D6");

                fal_frame =Color.parseColor("#a7dc9b");
                fal_frame_active =Color.parseColor("#E8F3D6");
            }});

            // Uses one accent value for text, buttons, dividers, input text, borders, icons and
            // the submit button, with BLACK container and submit text.
            add(new WidgetThemeModel() {{
                id = 11;
                container_background = Color.BLACK;
                text_color = Color.parseColor("#FFD700");
                button_background = Color.parseColor("#FFD700");
                divider_color = Color.parseColor("#FFD700");
                input_background = Color.parseColor("#111111");
                input_color = Color.parseColor("#FFD700");
                input_border_color = Color.parseColor("#FFD700");
                input_icon_color = Color.parseColor("#FFD700");
                submit_button_background = Color.parseColor("#FFD700");
                submit_button_text_color = Color.BLACK;

                fal_frame =Color.parseColor("#e6c200");
                fal_frame_active =Color.BLACK;
            }});

            // Sets all colour fields explicitly; submit text is WHITE, the same as the default.
            add(new WidgetThemeModel() {{
                id = 12;
                container_background = Color.parseColor("#FFE5D9");
                text_color = Color.parseColor("#9A031E");
                button_background = Color.parseColor("#FB8B24");
                divider_color = Color.parseColor("#E36414");
                input_background = Color.parseColor("#FFF1E6");
                input_color = Color.parseColor("#9A031E");
                input_border_color = Color.parseColor("#FB8B24");
                input_icon_color = Color.parseColor("#FB8B24");
                submit_button_background = Color.parseColor("#9A031E");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#fb9436");
                fal_frame_active =Color.parseColor("#FFE5D9");
            }});

            // Sets all colour fields explicitly, each with its own value.
            add(new WidgetThemeModel() {{
                id = 13;
                container_background = Color.parseColor("#E0FBFC");
                text_color = Color.parseColor("#0077B6");
                button_background = Color.parseColor("#48CAE4");
                divider_color = Color.parseColor("#00B4D8");
                input_background = Color.parseColor("#CAF0F8");
                input_color = Color.parseColor("#0077B6");
                input_border_color = Color.parseColor("#48CAE4");
                input_icon_color = Color.parseColor("#48CAE4");
                submit_button_background = Color.parseColor("#0077B6");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#ccf1f8");
                fal_frame_active =Color.parseColor("#E0FBFC");
            }});

            // Reuses the text colour as submit_button_background and the input background as
            // submit_button_text_color.
            add(new WidgetThemeModel() {{
                id = 14;
                container_background = Color.parseColor("#F5EDE0");
                text_color = Color.parseColor("#6F4E37");
                button_background = Color.parseColor("#C19A6B");
                divider_color = Color.parseColor("#6F4E37");
                input_background = Color.parseColor("#FFF8F0");
                input_color = Color.parseColor("#6F4E37");
                input_border_color = Color.parseColor("#C19A6B");
                input_icon_color = Color.parseColor("#C19A6B");
                submit_button_background = Color.parseColor("#6F4E37");
                submit_button_text_color = Color.parseColor("#FFF8F0");

                fal_frame =Color.parseColor("#c6a377");
                fal_frame_active =Color.parseColor("#F5EDE0");
            }});

            // Uses a single accent for button, divider, input border and icon.
            add(new WidgetThemeModel() {{
                id = 15;
                container_background = Color.parseColor("#FFF8F6");
                text_color = Color.parseColor("#8B5E6A");
                button_background = Color.parseColor("#E7A1B0");
                divider_color = Color.parseColor("#E7A1B0");
                input_background = Color.parseColor("#FDEFF2");
                input_color = Color.parseColor("#8B5E6A");
                input_border_color = Color.parseColor("#E7A1B0");
                input_icon_color = Color.parseColor("#E7A1B0");
                submit_button_background = Color.parseColor("#8B5E6A");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#fdeff2");
                fal_frame_active =Color.parseColor("#FFF8F6");
            }});

            // Follows the same pattern as theme 15: one accent for button, divider, border and
            // icon, text colour for the submit button.
            add(new WidgetThemeModel() {{
                id = 16;
                container_background = Color.parseColor("#F7F4FB");
                text_color = Color.parseColor("#6C5A88");
                button_background = Color.parseColor("#A58CC5");
                divider_color = Color.parseColor("#A58CC5");
                input_background = Color.parseColor("#EEE6F7");
                input_color = Color.parseColor("#6C5A88");
                input_border_color = Color.parseColor("#A58CC5");
                input_icon_color = Color.parseColor("#A58CC5");
                submit_button_background = Color.parseColor("#6C5A88");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#eee7f7");
                fal_frame_active =Color.parseColor("#F7F4FB");
            }});

            // Keeps a WHITE container, with input_color set apart from text_color.
            add(new WidgetThemeModel() {{
                id = 17;
                container_background = Color.WHITE;
                text_color = Color.parseColor("#7A7A7A");
                button_background = Color.parseColor("#D9D4CF");
                divider_color = Color.parseColor("#C7C2BE");
                input_background = Color.parseColor("#F5F5F5");
                input_color = Color.parseColor("#4A4A4A");
                input_border_color = Color.parseColor("#D9D4CF");
                input_icon_color = Color.parseColor("#C7C2BE");
                submit_button_background = Color.parseColor("#4A4A4A");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#ddd8d4");
                fal_frame_active =Color.WHITE;
            }});

            // Reuses text_color for divider and submit button, and a single accent for button,
            // border and icon.
            add(new WidgetThemeModel() {{
                id = 18;
                container_background = Color.parseColor("#F4F5F0");
                text_color = Color.parseColor("#4E5B47");
                button_background = Color.parseColor("#A8B89A");
                divider_color = Color.parseColor("#4E5B47");
                input_background = Color.parseColor("#EBEDE7");
                input_color = Color.parseColor("#4E5B47");
                input_border_color = Color.parseColor("#A8B89A");
                input_icon_color = Color.parseColor("#A8B89A");
                submit_button_background = Color.parseColor("#4E5B47");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#b0bea3");
                fal_frame_active =Color.parseColor("#F4F5F0");
            }});

            // Submit text reuses container_background, which fal_frame_active also matches.
            add(new WidgetThemeModel() {{
                id = 19;
                container_background = Color.parseColor("#3B2F2F");
                text_color = Color.parseColor("#F5E6CC");
                button_background = Color.parseColor("#C6A667");
                divider_color = Color.parseColor("#C6A667");
                input_background = Color.parseColor("#4A3A3A");
                input_color = Color.parseColor("#F5E6CC");
                input_border_color = Color.parseColor("#C6A667");
                input_icon_color = Color.parseColor("#C6A667");
                submit_button_background = Color.parseColor("#C6A667");
                submit_button_text_color = Color.parseColor("#3B2F2F");

                fal_frame =Color.parseColor("#b89a61");
                fal_frame_active =Color.parseColor("#3B2F2F");
            }});

            // Last entry, giving 21 themes with ids 0 to 20; a new theme needs a fresh id so
            // getById can find it.
            add(new WidgetThemeModel() {{
                id = 20;
                container_background = Color.parseColor("#FFF8F0");
                text_color = Color.parseColor("#8B2323");
                button_background = Color.parseColor("#FF4D4D");
                divider_color = Color.parseColor("#5DB077");
                input_background = Color.WHITE;
                input_color = Color.parseColor("#8B2323");
                input_border_color = Color.parseColor("#5DB077");
                input_icon_color = Color.parseColor("#5DB077");
                submit_button_background = Color.parseColor("#5DB077");
                submit_button_text_color = Color.WHITE;

                fal_frame =Color.parseColor("#ff5e5d");
                fal_frame_active =Color.parseColor("#FFF8F0");
            }});
        }};
    }

    /**
     * Id 0 skips the search; otherwise getList is rebuilt and scanned in order, and an id that
     * matches no entry, such as 21 or -1, also gets a new default theme rather than null.
     */
    public static WidgetThemeModel getById(int id) {
        if (id == 0) {
            return new WidgetThemeModel();
        } else {
            for (WidgetThemeModel theme : getList()) {
                if (theme.id == id)
                    return theme;
            }
        }
        return new WidgetThemeModel();
    }
}
