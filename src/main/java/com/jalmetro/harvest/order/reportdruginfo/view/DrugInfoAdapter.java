/*
 * Binds a list of drug entries to rows that show front and back pictures and two numeric fields,
 * and writes typed numbers straight back into each entry. On every bind getView shows each picture
 * or its fallback layout and swaps the row's text watchers so edits land on the entry now shown.
 * It also enables the fields and delete control only when the adapter is editable, and wires taps
 * to the listener. Deleting goes through a confirmation dialog that removes the entry, refreshes
 * and then notifies the listener. setDrugs must supply a non-null list before rows are drawn.
 */
package com.jalmetro.harvest.order.reportdruginfo.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.reportdruginfo.data.bean.ReportCropDrugJsonBean;
import com.jalmetro.harvest.widget.MessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Locale;

public class DrugInfoAdapter extends BaseAdapter {
    /**
     * Receives tap and delete notifications without null checks, so it must be non-null.
     */
    private DrugClickListener listener;
    private Context context;
    /**
     * Fixed at construction and read on every bind to decide whether the fields accept typing and
     * whether rows show a delete control.
     */
    private boolean editable;
    /**
     * Only the reference is kept, and it is changed in place by the watchers and by confirmDelete,
     * so the caller's list reflects both edits and removals.
     */
    private ArrayList<ReportCropDrugJsonBean.MedicalInformation> drugs;

    public DrugInfoAdapter(Context context, boolean editable, DrugClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.editable = editable;
    }

    public void setDrugs(ArrayList<ReportCropDrugJsonBean.MedicalInformation> drugs) {
        this.drugs = drugs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drugs != null && !drugs.isEmpty() ? drugs.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ReportCropDrugJsonBean.MedicalInformation information = drugs.get(position);
        DrugViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_drug_layout, null);
            holder = new DrugViewHolder();
            holder.positiveLayout = (LinearLayout) convertView.findViewById(R.id.mLlDrugPositive);
            holder.positiveImage = (ImageView) convertView.findViewById(R.id.mIvDrugPositive);
            holder.reverseLayout = (LinearLayout) convertView.findViewById(R.id.mLlDrugReverse);
            holder.reverseImage = (ImageView) convertView.findViewById(R.id.mIvDrugReverse);
            holder.unitBagEdit = (EditText) convertView.findViewById(R.id.mEtUnitBag);
            holder.unitMuEdit = (EditText) convertView.findViewById(R.id.mEtUnitMu);
            holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.mRlDelete);

            convertView.setTag(holder);
        } else {
            holder = (DrugViewHolder) convertView.getTag();
        }

        showImage(information.getDrugPositiveUrl(), holder.positiveImage, holder.positiveLayout);
        showImage(information.getDrugReverseUrl(), holder.reverseImage, holder.reverseLayout);

        // Old watchers are detached before setText because they captured the entry this recycled
        // row showed before; left attached, setText would fire them and write this row's text into
        // that other entry.
        holder.unitBagEdit.removeTextChangedListener(holder.unitBagWatcher);
        holder.unitMuEdit.removeTextChangedListener(holder.unitMuWatcher);
        // Zero shows as an empty field rather than as a number; any other value is shown in its
        // default string form.
        holder.unitBagEdit.setText(information.getDrugNumber() == 0 ? "" : information.getDrugNumber() + "");
        // Non-zero values show with one decimal place, e.g. 3.14 becomes "3.1"; the fixed locale
        // keeps a dot as the decimal separator.
        holder.unitMuEdit.setText(information.getUnitMu() == 0 ? "" : String.format(Locale.CHINA, "%.1f", information.getUnitMu()));

        if (editable) {
            // The first row never gets a delete control, so in editable mode at least one entry
            // always remains.
            holder.deleteLayout.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDelete(drugs, position);
                }
            });
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }
        if (editable) {
            holder.unitBagEdit.setEnabled(true);
            holder.unitMuEdit.setEnabled(true);
        } else {
            holder.unitBagEdit.setEnabled(false);
            holder.unitMuEdit.setEnabled(false);
        }
        // New watchers capture this row's entry and write to it only when the text is non-empty,
        // so clearing a field keeps the last parsed value: typing "12" stores 1 then 12, and
        // deleting back to empty stores 1 again and then leaves 1.
        holder.unitBagWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                AppLog.info("afterTextChanged:", "mEtUnitBag:" + editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    try {
                        information.setDrugNumber(Double.parseDouble(editable.toString()));
                    } catch (NumberFormatException e) {
                        // Incomplete input such as "." leaves the stored value as it was.
                    }
                }
            }
        };
        // Attached only after setText, so filling the field from the entry does not write back
        // into the entry.
        holder.unitBagEdit.addTextChangedListener(holder.unitBagWatcher);
        holder.unitMuWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                AppLog.info("afterTextChanged:", "mEtUnitMu:" + editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    try {
                        information.setUnitMu(Double.parseDouble(editable.toString()));
                    } catch (NumberFormatException e) {
                        // Incomplete input such as "." leaves the stored value as it was.
                    }
                }
            }
        };
        holder.unitMuEdit.addTextChangedListener(holder.unitMuWatcher);

        // A tap on the front layout or front image sends one code and a tap on either back view
        // sends another, so the listener can tell which side was tapped; handlers are replaced
        // each bind so they capture the current position.
        holder.positiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(position, 60018);
            }
        });
        holder.positiveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(position, 60018);
            }
        });
        holder.reverseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(position, 60019);
            }
        });
        holder.reverseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(position, 60019);
            }
        });


        return convertView;
    }

    /**
     * With a non-empty URL, loads it with a loading placeholder, exact stretch scaling, memory and
     * disk caching and 4.5dp rounded corners, then shows the image and hides the fallback layout;
     * a null or empty URL does the reverse.
     */
    public void showImage(String url, ImageView imageView, View linearLayout) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_banner_small)
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(4.5f)))
                            .build(), null);
            imageView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a modal confirmation that cannot be closed by the back key or an outside tap; cancel
     * only dismisses it.
     */
    public void confirmDelete(final ArrayList<ReportCropDrugJsonBean.MedicalInformation> drugs, final int position) {
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.delete_drug));
        dialog.setCancelButton(R.drawable.dialog_cancel_ico, context.getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setConfirmButton(R.drawable.dialog_comfirm_ico, context.getResources().getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal, refresh and notification run in this order, so the listener
                        // sees the shortened list and receives the index the removed entry had;
                        // getView passes the adapter's own list here, so the later rows shift up
                        // by one.
                        drugs.remove(position);
                        notifyDataSetChanged();
                        listener.onAction(position, 60020);
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Implemented by the screen that owns the list; receives the row position and the code the
     * adapter passes for a front tap, a back tap or a confirmed delete.
     */
    public interface DrugClickListener {
        void onAction(int position, int code);
    }

    /**
     * Holds the row's child views and the watchers currently attached, so the next bind of this
     * view can remove exactly those watchers.
     */
    public class DrugViewHolder {
        private LinearLayout positiveLayout;
        private ImageView positiveImage;
        private LinearLayout reverseLayout;
        private ImageView reverseImage;
        private EditText unitBagEdit;
        private EditText unitMuEdit;
        private RelativeLayout deleteLayout;
        private TextWatcher unitBagWatcher;
        private TextWatcher unitMuWatcher;
    }
}
