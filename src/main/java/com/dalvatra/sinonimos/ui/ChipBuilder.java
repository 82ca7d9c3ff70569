/*
 * Builds word chips into a FlowLayout. with() binds a context and a layout, and setWords()
 * replaces the layout's children with styled TextViews. setOnChipClickListener() then attaches one
 * listener to each child present at that moment, so it must be called after setWords().
 */
package com.dalvatra.sinonimos.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dalvatra.sinonimos.text.DimensionUtil;

import java.util.List;

/**
 * Fills a FlowLayout with one rounded chip per word; each chip's tag is its word.
 */
public class ChipBuilder {

    private final Context context;
    private final FlowLayout layout;

    private ChipBuilder(Context context, FlowLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    public static ChipBuilder with(Context context, FlowLayout layout) {
        return new ChipBuilder(context, layout);
    }

    public ChipBuilder setWords(List<String> words) {
        // Clearing first means each call replaces the previous words rather than appending to
        // them; an empty list leaves the layout empty.
        layout.removeAllViews();
        // Padding is computed once per call, in pixels, from the system density.
        int horizontal = DimensionUtil.dpToPx(12);
        int vertical = DimensionUtil.dpToPx(6);
        for (String word : words) {
            TextView chip = new TextView(context);
            chip.setText(word);
            // The tag holds the word, so one shared click listener can read which chip was tapped
            // from the view itself.
            chip.setTag(word);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            chip.setTextColor(Color.parseColor("#BF360C"));
            chip.setPadding(horizontal, vertical, horizontal, vertical);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FBE9E7"));
            background.setCornerRadius(DimensionUtil.dpToPx(16));
            chip.setBackground(background);
            layout.addView(chip);
        }
        return this;
    }

    public ChipBuilder setOnChipClickListener(View.OnClickListener listener) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setOnClickListener(listener);
        }
        return this;
    }
}
