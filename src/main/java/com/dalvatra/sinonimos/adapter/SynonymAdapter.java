/*
 * Fills a RecyclerView from a word's senses: each sense row shows its meaning, its synonyms as
 * clickable chips, and an example with the word highlighted. When the user is not premium and
 * there is at least one sense, one ad row sits at position 1. Rows after the ad are therefore one
 * past their sense index. setData replaces the word and senses and works out again whether the ad
 * row shows.
 */
package com.dalvatra.sinonimos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvatra.sinonimos.MainApplication;
import com.dalvatra.sinonimos.model.SenseItem;
import com.dalvatra.sinonimos.text.AdViewHelper;
import com.dalvatra.sinonimos.text.StringUtils;
import com.dalvatra.sinonimos.text.WordHighlighter;
import com.dalvatra.sinonimos.ui.ChipBuilder;
import com.dalvatra.sinonimos.ui.FlowLayout;
import com.dalvatra.sinonimosonline.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row per sense (meaning, synonym chips, example). For users who are not premium a native ad
 * row follows the first sense.
 */
public class SynonymAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SENSE = 0;
    private static final int TYPE_ADS = 1;
    /**
     * With ads on, row 1 is the ad and the second sense moves to row 2.
     */
    private static final int AD_POSITION = 1;

    private final Context context;
    private final LayoutInflater inflater;
    private final View.OnClickListener chipClickListener;
    private String word = "";
    private ArrayList<SenseItem> senses = new ArrayList<>();
    private boolean showAds = false;

    public SynonymAdapter(Context context, View.OnClickListener chipClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.chipClickListener = chipClickListener;
    }

    public void setData(String word, ArrayList<SenseItem> senses) {
        this.word = word;
        this.senses = senses;
        // Premium is checked only here, and an empty list gets no ad row.
        showAds = !MainApplication.getInstance().isPremium() && senses.size() > 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Three senses with ads give four rows.
        return senses.size() + (showAds ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showAds && position == AD_POSITION ? TYPE_ADS : TYPE_SENSE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADS) {
            return new AdsHolder(inflater.inflate(R.layout.item_recyclerview_ads, parent, false));
        }
        return new SenseHolder(inflater.inflate(R.layout.item_recyclerview_sense, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdsHolder) {
            AdsHolder adsHolder = (AdsHolder) holder;
            // A failure on an earlier bind hid the container's parent and showed the default view.
            adsHolder.defaultAd.setVisibility(View.GONE);
            ((View) adsHolder.adsContainer.getParent()).setVisibility(View.VISIBLE);
            AdViewHelper.showAdsAnimated(context, inflater, adsHolder.adsContainer, adsHolder.defaultAd);
            return;
        }
        SenseHolder senseHolder = (SenseHolder) holder;
        // With ads, row 2 maps to sense 1 and row 0 to sense 0; without ads, rows map straight to
        // senses.
        SenseItem sense = senses.get(showAds && position > AD_POSITION ? position - 1 : position);

        // Visibility is set in both branches because holders are reused: a row that hid its
        // meaning may be bound next to a sense that has one.
        if (StringUtils.isEmpty(sense.getMeaning())) {
            senseHolder.meaning.setVisibility(View.GONE);
        } else {
            senseHolder.meaning.setVisibility(View.VISIBLE);
            senseHolder.meaning.setText(sense.getMeaning());
        }

        // The chips are built afresh on every bind from the sense's synonyms array.
        ChipBuilder.with(context, senseHolder.synonyms)
                .setWords(Arrays.asList(sense.getSynonyms()))
                .setOnChipClickListener(chipClickListener);

        if (StringUtils.isEmpty(sense.getExample())) {
            senseHolder.example.setVisibility(View.GONE);
        } else {
            senseHolder.example.setVisibility(View.VISIBLE);
            // The separator is put before the highlighted example, and the whole string is parsed
            // as HTML.
            senseHolder.example.setText(Html.fromHtml(
                    WordHighlighter.separator + WordHighlighter.highlight(word, sense.getExample())));
        }
    }

    static class SenseHolder extends RecyclerView.ViewHolder {
        final TextView meaning;
        final FlowLayout synonyms;
        final TextView example;

        SenseHolder(View itemView) {
            super(itemView);
            meaning = itemView.findViewById(R.id.textview_meaning_itemsense);
            synonyms = itemView.findViewById(R.id.flowlayout_synonyms_itemsense);
            example = itemView.findViewById(R.id.textview_example_itemsense);
        }
    }

    static class AdsHolder extends RecyclerView.ViewHolder {
        final ViewGroup adsContainer;
        final View defaultAd;

        AdsHolder(View itemView) {
            super(itemView);
            adsContainer = itemView.findViewById(R.id.framelayout_ads_itemads);
            defaultAd = itemView.findViewById(R.id.textview_defaultad_itemads);
        }
    }
}
