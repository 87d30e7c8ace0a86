/*
 * Shows each material text of a question as rich text in a TextView, sized by the user's font
 * scale, with tapped images opening one at a time in a photo viewer. Each bind restyles the text
 * view first, then RichText parses the text returned by ExercisePageBuildHelper.buildUrl and
 * renders it into that view. Colours come from the current ThemeModel and the scale from
 * TPConfig.Menu, both read on each bind, so a change shows up as rows are rebound.
 */
package com.eltavo.teacher.app.units.do_exercises.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.units.do_exercises.model.ExercisePageBuildHelper;
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.units.do_exercises.widget.CusImageFixCallback;
import com.eltavo.teacher.app.utils.theme.ThemeModel;
import com.eltavo.teacher.app.widget.PhotoBrowse;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class ExerciseMaterialAdapter extends RecyclerArrayAdapter<TQuestion.Material> {
    public ExerciseMaterialAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseMaterialAdapter.ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TQuestion.Material> {
        @BindView(R.id.tv_material)
        TextView tvMaterial;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_exercise_material);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(TQuestion.Material data) {
            tvMaterial.setTextColor(ThemeModel.Companion.instance().getExerciseColors().getCommon666());
            // Base size of 15sp times the stored scale, so a scale of 1.2 gives 18sp.
            float fontScale = TPConfig.Menu.getFontScale(getContext());
            tvMaterial.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 * fontScale);
            // Images are centred, RichText's automatic fix and size reset are turned off, and
            // image fixing is left to CusImageFixCallback instead.
            RichText.from(ExercisePageBuildHelper.Companion.buildUrl(data.getText()))
                    .scaleType(ImageHolder.ScaleType.center)
                    .size(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .resetSize(false)
                    .autoFix(false)
                    .fix(CusImageFixCallback.Companion.create(getContext()))
                    .imageClick((imageUrls, position) -> {
                        // imageUrls lists all images in this material and position picks the
                        // tapped one; only that single image is shown, not the whole set.
                        PhotoBrowse.showSingle(getContext(), imageUrls.get(position)).show();
                    })
                    .into(tvMaterial);

        }
    }
}
