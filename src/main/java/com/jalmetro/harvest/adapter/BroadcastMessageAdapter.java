/*
 * Renders a mixed feed of broadcast items in a RecyclerView: a header with a rotating banner and
 * menu entries, order-style cards, and text-and-thumbnail news cards. getItemViewType maps each
 * item's class to a number, onCreateViewHolder picks the holder layout for that number, and
 * onBindViewHolder dispatches to one bind method per type. Each card shows a "new" tag based on
 * its read time. Tapping a card stamps the read time, reports the message as read, rebinds the row
 * and passes the type number to the click listener. Header red dots compare day stamps and event
 * ids kept in default preferences.
 */
package com.jalmetro.harvest.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.webview.WebViewCacheManager;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.MyApplication;
import com.jalmetro.harvest.bean.BroadcastHeaderBean;
import com.jalmetro.harvest.bean.DocNewsBean;
import com.jalmetro.harvest.bean.LinkNewsBean;
import com.jalmetro.harvest.bean.OrderNewsBean;
import com.jalmetro.harvest.bean.ProprietaryOrderNewBean;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.jalmetro.harvest.bean.TaskNewsBean;
import com.jalmetro.harvest.broadcast.holder.BroadcastOrderViewHolder;
import com.jalmetro.harvest.broadcast.holder.BroadcastTextViewHolder;
import com.jalmetro.harvest.broadcast.data.bean.HeroLinkBean;
import com.jalmetro.harvest.broadcast.data.bean.SubscribeOrderNewsBean;
import com.jalmetro.harvest.broadcast.data.bean.SystemNewsBean;
import com.jalmetro.harvest.broadcast.data.bean.UniversityNewsBean;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.menu.MenuClickListener;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.workconfirm.broadcast.ArticleReadReporter;
import com.jalmetro.harvest.widget.DotIndicator;
import com.jalmetro.harvest.widget.ShufflingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class BroadcastMessageAdapter extends RecyclerView.Adapter {
    /**
     * Thumbnail target size, 74 by 56 dp, converted to pixels once when the class loads. Every
     * bind passes it to getOssThumbnailUrl so the requested image matches the logo slot.
     */
    private final static int IMAGE_WIDTH = AppUtils.dpToPx(74.0F);
    private final static int IMAGE_HEIGHT = AppUtils.dpToPx(56.0F);
    private final      String TAG        = "BroadcastMessageAdapter";
    private Context               context;
    /**
     * Click handlers are only attached during binding when this field is non-null at that moment.
     * Set it before the list is first bound, or rows already shown get no click handling until
     * they are rebound.
     */
    private OnItemClickListener   mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Held by reference, not copied. The caller's list is read on every count, type and bind call,
     * so changes to it must be followed by a notify call. A null list counts as zero items.
     */
    private List<Object>          items;
    private com.google.gson.Gson     gson;
    private String defaultAmount = "0.00";
    private String defaultDistance = "0.0";

    public BroadcastMessageAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        gson = new com.google.gson.Gson();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // view types as returned by getItemViewType
        switch (viewType) {
            // Holder groups: 1, 4 and 5 share the order card, 2, 3, 7, 8, 9 and 16 share the text
            // card, and 6 is the header. These numbers must stay in step with getItemViewType and
            // the tests in onBindViewHolder.
            case 1:
            case 4:
            case 5:
                viewHolder = new BroadcastOrderViewHolder(LayoutInflater.from(context), null);
                break;
            case 8:
            case 7:
            case 2:
            case 3:
            case 9:
            case 16:
                viewHolder = new BroadcastTextViewHolder(LayoutInflater.from(context), null);
                break;
            case 6:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(context), null);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the item because both holder classes serve several
        // types. The holder class chooses the branch group, and the type chooses the bind method
        // and the bean cast. A type with no matching branch leaves the holder untouched.
        final int type = getItemViewType(position);
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder, position);
        } else if (holder instanceof BroadcastOrderViewHolder) {
            if (type == 1) {
                bindOrderNews((BroadcastOrderViewHolder) holder, (OrderNewsBean) items.get(position), position);
            } else if (type == 4) {
                bindTaskNews((BroadcastOrderViewHolder) holder, (TaskNewsBean) items.get(position), position);
            } else if (type == 5) {
                bindProprietaryOrder((BroadcastOrderViewHolder) holder, (ProprietaryOrderNewBean)
                        items.get(position), position);
            }
        } else if (holder instanceof BroadcastTextViewHolder) {
            if (type == 8) {
                bindSystemNews((BroadcastTextViewHolder) holder, (SystemNewsBean) items.get
                        (position), position);
            } else if (type == 7) {
                bindUniversityNews((BroadcastTextViewHolder) holder, (UniversityNewsBean) items
                        .get(position), position);
            } else if (type == 2) {
                bindDocNews((BroadcastTextViewHolder) holder, (DocNewsBean) items.get(position),
                        position);
            } else if (type == 3) {
                bindLinkNews((BroadcastTextViewHolder) holder, (LinkNewsBean) items.get(position),
                        position);
            } else if (type == 9) {
                bindSubscribeNews((BroadcastTextViewHolder) holder, (SubscribeOrderNewsBean) items.get
                        (position), position);
            } else if (type == 16) {
                bindHeroLink((BroadcastTextViewHolder) holder, (HeroLinkBean) items.get
                        (position), position);
            }
        }
    }

    private void bindHeader(HeaderViewHolder holder, int pos) {
        // bindBanner skips all banner setup when the header bean it receives is null.
        bindBanner(holder.bannerView, (BroadcastHeaderBean) ListUtils.get(items, pos));
        // One MenuClickListener, built with this context and the adapter class, is attached to all
        // seven menu entries. A fresh instance is created on every header bind.
        MenuClickListener listener = new MenuClickListener(context, BroadcastMessageAdapter.class);
        holder.measureFarmlandLayout.setOnClickListener(listener);
        holder.eppoDemandLayout.setOnClickListener(listener);
        holder.teamManagementLayout.setOnClickListener(listener);//团队管理
        holder.unionLayout.setOnClickListener(listener);
        holder.jalmeTroCollegeLayout.setOnClickListener(listener);
        holder.reservationOrderLayout.setOnClickListener(listener);
        holder.eventLayout.setOnClickListener(listener);

        //显示红点
        holder.universityIcon.setImageResource(shouldShowUniversityDot() ? R.drawable.main_college_ico_point : R.drawable.main_college_ico);
        // Each icon switches between a dotted and a plain drawable. The university dot depends
        // only on the stored day, while the event dot also depends on event ids.
        holder.eventIcon.setImageResource(shouldShowEventDot() ? R.drawable.main_event_ico_point : R.drawable.main_event__ico);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order and return on the first match. The numbers are not sequential
        // (8 comes before 7), but each listed class maps to exactly one number. Any other class
        // falls through to the base adapter's value.
        Object o = items.get(position);
        if (o instanceof OrderNewsBean) {
            return 1;
        } else if (o instanceof DocNewsBean) {
            return 2;
        } else if (o instanceof LinkNewsBean) {
            return 3;
        } else if (o instanceof TaskNewsBean) {
            return 4;
        } else if (o instanceof ProprietaryOrderNewBean) {
            return 5;
        } else if (o instanceof BroadcastHeaderBean) {
            return 6;
        } else if (o instanceof SystemNewsBean) {
            return 8;
        } else if (o instanceof UniversityNewsBean) {
            return 7;
        } else if (o instanceof SubscribeOrderNewsBean) {
            return 9;
        } else if (o instanceof HeroLinkBean) {
            return 16;
        }
        return super.getItemViewType(position);
    }

    /*******************    资讯类信息    ********************/

    private void bindDocNews(final BroadcastTextViewHolder holder, final DocNewsBean bean, final
    int position) {
        // A null holder or bean returns before any view is touched. The same guard opens every
        // bind method below.
        if (holder == null || bean == null) {
            return;
        }
        long readTime = bean.getReadTime();
        long timestamp = bean.getMsgTime();
        // A message counts as new if it was never read (readTime 0) or was read before its message
        // time. For example, with msgTime 1000, a readTime of 900 shows the tag and 1200 hides it.
        // Both branches set visibility because holders are recycled between rows.
        if (readTime == 0 || readTime < timestamp) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        ImageView logoImage = holder.getLogoImage();
        // The ImageView may belong to a recycled holder that still has a load pending for an
        // earlier item. Cancelling first keeps that older image from landing on this row.
        ImageLoader.getInstance().cancelDisplayTask(logoImage);
        String imageUrl = "";
        // Only the first image in the list is used. An empty list, empty string or invalid URL
        // leaves imageUrl empty, and the loader then shows the placeholder set through
        // showImageForEmptyUri.
        if (bean.getImg() != null && !bean.getImg().isEmpty()) {
            String imgUrl = bean.getImg().get(0);
            if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        // Options: memory and disk caching, RGB_565 bitmaps (two bytes per pixel instead of four
        // for ARGB_8888), one placeholder for loading, failure and empty URI, and 3 dp rounded
        // corners.
        ImageLoader.getInstance().displayImage(imageUrl, logoImage, new DisplayImageOptions
                .Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable
                .default_banner_small).showImageOnFail(R.drawable.default_banner_small)
                .showImageForEmptyUri(R.drawable.default_banner_small).bitmapConfig(Bitmap
                        .Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx
                        (3.0F))).build(), null);
        holder.getTitleText().setText(bean.getTitle());
        // getLineCount returns 0 until the TextView has a layout, so the check is posted to run
        // after the new title has been laid out. A title that wraps to two or more lines hides the
        // digest. A single line shows it, and only then is the digest text set.
        holder.getTitleText().post(new Runnable() {
            @Override
            public void run() {
                int lines = holder.getTitleText().getLineCount();
                if (lines > 1) {
                    holder.getDigestText().setVisibility(View.GONE);
                } else {
                    holder.getDigestText().setVisibility(View.VISIBLE);
                    holder.getDigestText().setText(bean.getDigest());
                }
            }
        });
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        // The click handler is built only when a listener exists at bind time. It captures this
        // bean and this position.
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: the read time is stamped on the bean before
                    // notifyItemChanged, so the rebind sees the item as read and hides the tag.
                    // markAsRead reports the message id separately, and the listener then receives
                    // type 2 with the bean and position.
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(v, 2, bean,
                            position);
                }
            });
        }
    }

    private void bindUniversityNews(final BroadcastTextViewHolder holder, final UniversityNewsBean bean, final
    int position) {
        if (holder == null || bean == null) {
            return;
        }
        long readTime = bean.getReadTime();
        long timestamp = bean.getMsgTime();
        if (readTime == 0 || readTime < timestamp) {
            holder.getNewTag().setVisibility(View.VISIBLE);
            // Each time an unread university item is bound, including when it scrolls back into
            // view, the WebView cache manager reloads the messages URL. Once the item is read,
            // this no longer happens.
            WebViewCacheManager.getInstance().reloadUrl(ApiUrls.messagesUrl());
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        ImageView logoImage = holder.getLogoImage();
        ImageLoader.getInstance().cancelDisplayTask(logoImage);
        String imageUrl = "";
        if (bean.getImg() != null && !bean.getImg().isEmpty()) {
            String imgUrl = bean.getImg().get(0);
            if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, logoImage, new DisplayImageOptions
                .Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable
                .default_banner_small).showImageOnFail(R.drawable.default_banner_small)
                .showImageForEmptyUri(R.drawable.default_banner_small).bitmapConfig(Bitmap
                        .Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx
                        (3.0F))).build(), null);
        holder.getTitleText().setText(bean.getTitle());
        // Unlike doc and link news, the digest is set directly and stays visible however many
        // lines the title takes. The click below reports type 7.
        holder.getDigestText().setText(bean.getDigest());
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(v, 7, bean,
                            position);
                }
            });
        }
    }


    private void bindSystemNews(final BroadcastTextViewHolder holder, final SystemNewsBean bean,
                                final
                                int position) {
        if (holder == null || bean == null) {
            return;
        }
        long readTime = bean.getReadTime();
        long timestamp = bean.getMsgTime();
        if (readTime == 0 || readTime < timestamp) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        ImageView logoImage = holder.getLogoImage();
        ImageLoader.getInstance().cancelDisplayTask(logoImage);
        String imageUrl = "";
        if (bean.getImg() != null && !bean.getImg().isEmpty()) {
            String img = bean.getImg().get(0);
            // The first image is passed through normalizeUrl before the validity check. Document,
            // university and order news use the raw first URL instead.
            String imgUrl = AppUtils.normalizeUrl(img);
            if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, logoImage, new DisplayImageOptions
                .Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config
                .RGB_565).showImageOnLoading(R.drawable.default_banner_small).showImageOnFail
                (R.drawable.default_banner_small).showImageForEmptyUri(R.drawable
                .default_banner_small).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx
                (3.0F))).build(), null);
        holder.getTitleText().setText(bean.getTitle());
        holder.getDigestText().setText(bean.getDigest());
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    // Reports type 8, the number getItemViewType gives SystemNewsBean.
                    mItemClickListener.onItemClick(v, 8, bean,
                            position);
                }
            });
        }
    }

    private void bindSubscribeNews(final BroadcastTextViewHolder holder, final SubscribeOrderNewsBean bean,
                                   final int position) {
        if (holder == null || bean == null) {
            return;
        }
        long readTime = bean.getReadTime();
        long timestamp = bean.getMsgTime();
        if (readTime == 0 || readTime < timestamp) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        ImageView logoImage = holder.getLogoImage();
        ImageLoader.getInstance().cancelDisplayTask(logoImage);
        String imageUrl = "";
        if (bean.getImg() != null && !bean.getImg().isEmpty()) {
            String img = bean.getImg().get(0);
            // Same image flow as system news: the first image is normalised, validated and then
            // turned into a thumbnail URL. The click below reports type 9.
            String imgUrl = AppUtils.normalizeUrl(img);
            if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, logoImage, new DisplayImageOptions
                .Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config
                .RGB_565).showImageOnLoading(R.drawable.default_banner_small).showImageOnFail
                (R.drawable.default_banner_small).showImageForEmptyUri(R.drawable
                .default_banner_small).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx
                (3.0F))).build(), null);
        holder.getTitleText().setText(bean.getTitle());
        holder.getDigestText().setText(bean.getDigest());
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(v, 9, bean,
                            position);
                }
            });
        }
    }

    private void bindLinkNews(final BroadcastTextViewHolder holder, final LinkNewsBean bean, final
    int position) {
        if (holder == null || bean == null) {
            return;
        }
        long readTime = bean.getReadTime();
        long timestamp = bean.getMsgTime();
        if (readTime == 0 || readTime < timestamp) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        ImageView logoImage = holder.getLogoImage();
        ImageLoader.getInstance().cancelDisplayTask(logoImage);
        String imageUrl = "";
        if (bean.getImg() != null && !bean.getImg().isEmpty()) {
            String img = bean.getImg().get(0);
            // Link news combines the normalised first image of system news with the deferred title
            // line check of doc news. Its click reports type 3.
            String imgUrl = AppUtils.normalizeUrl(img);
            if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, logoImage, new DisplayImageOptions
                .Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config
                .RGB_565).showImageOnLoading(R.drawable.default_banner_small).showImageOnFail
                (R.drawable.default_banner_small).showImageForEmptyUri(R.drawable
                .default_banner_small).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx
                (3.0F))).build(), null);
        holder.getTitleText().setText(bean.getTitle());
        holder.getTitleText().post(new Runnable() {
            @Override
            public void run() {
                int lines = holder.getTitleText().getLineCount();
                if (lines > 1) {
                    holder.getDigestText().setVisibility(View.GONE);
                } else {
                    holder.getDigestText().setVisibility(View.VISIBLE);
                    holder.getDigestText().setText(bean.getDigest());
                }
            }
        });
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(v, 3, bean,
                            position);
                }
            });
        }
    }

    private void bindHeroLink(final BroadcastTextViewHolder holder, final HeroLinkBean bean,
                              final
                              int position) {
        if (holder == null || bean == null) {
            return;
        }
        long readTime = bean.getReadTime();
        long timestamp = bean.getMsgTime();
        if (readTime == 0 || readTime < timestamp) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        ImageView logoImage = holder.getLogoImage();
        // Hero links reuse the link news layout logic: normalised first image, digest hidden when
        // the title wraps, and click type 16.
        ImageLoader.getInstance().cancelDisplayTask(logoImage);
        String imageUrl = "";
        if (bean.getImg() != null && !bean.getImg().isEmpty()) {
            String img = bean.getImg().get(0);
            String imgUrl = AppUtils.normalizeUrl(img);
            if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, logoImage, new DisplayImageOptions
                .Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config
                .RGB_565).showImageOnLoading(R.drawable.default_banner_small).showImageOnFail
                (R.drawable.default_banner_small).showImageForEmptyUri(R.drawable
                .default_banner_small).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx
                (3.0F))).build(), null);
        holder.getTitleText().setText(bean.getTitle());
        holder.getTitleText().post(new Runnable() {
            @Override
            public void run() {
                int lines = holder.getTitleText().getLineCount();
                if (lines > 1) {
                    holder.getDigestText().setVisibility(View.GONE);
                } else {
                    holder.getDigestText().setVisibility(View.VISIBLE);
                    holder.getDigestText().setText(bean.getDigest());
                }
            }
        });
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(v, 16, bean,
                            position);
                }
            });
        }
        // Hero link is the only text bind that touches the invitation text, and it always makes it
        // visible.
        holder.getHeroInvitationText().setVisibility(View.VISIBLE);
    }

    /*********************   私有订单   *************************/
    private void bindProprietaryOrder(final BroadcastOrderViewHolder holder, final
    ProprietaryOrderNewBean bean, final int position) {
        if (holder == null || bean == null) {
            return;
        }
        // Order-style cards treat any non-zero read time as read, without comparing it to the
        // message time.
        if (bean.getReadTime() == 0) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        // The award text is used only by plain orders and is hidden here. Label1 and divider1 are
        // cleared up front, and label1 is set again at the end from the designated person.
        holder.getAwardText().setVisibility(View.GONE);
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        TextView areaText = holder.getAreaText();
        TextView cropText = holder.getCropText();
        holder.getLabel1Text().setVisibility(View.GONE);
        holder.getDivider1().setVisibility(View.GONE);
        // When both acreage and crop are empty, the card puts the title in the price slot and
        // hides work info, address, area and crop. Otherwise the price is hidden and the detailed
        // fields are filled.
        if (TextUtils.isEmpty(bean.getAcreage()) && TextUtils.isEmpty(bean.getCrop())) {
            TextView priceText = holder.getPriceText();
            // isShown is also false when an ancestor is hidden or the view is detached, so this
            // can set VISIBLE on a view that already has it. The view ends up visible either way.
            if (!priceText.isShown()) {
                priceText.setVisibility(View.VISIBLE);
            }
            priceText.setText(bean.getTitle());
            holder.getWorkInfoText().setVisibility(View.GONE);
            holder.getAddressText().setVisibility(View.GONE);
            if (areaText.getVisibility() != View.GONE) {
                areaText.setVisibility(View.GONE);
            }
            // Divider2 is hidden together with cropText, and only when crop was not already gone.
            if (cropText.getVisibility() != View.GONE) {
                cropText.setVisibility(View.GONE);
                holder.getDivider2().setVisibility(View.GONE);
            }
        } else {
            holder.getPriceText().setVisibility(View.GONE);
            TextView workInfoText = holder.getWorkInfoText();
            if (!workInfoText.isShown()) {
                workInfoText.setVisibility(View.VISIBLE);
            }
            TextView addressText = holder.getAddressText();
            if (!addressText.isShown()) {
                addressText.setVisibility(View.VISIBLE);
            }
            if (!areaText.isShown()) {
                areaText.setVisibility(View.VISIBLE);
            }
            // An empty acreage is passed through formatCount("0"), which yields "0". Otherwise
            // formatCount shortens the value, so "12.34" becomes "12.3".
            if (TextUtils.isEmpty(bean.getAcreage())) {
                areaText.setText(context.getString(R.string.mu_null, formatCount("0")));
            } else {
                String acrStr = formatCount(bean.getAcreage());
                areaText.setText(context.getString(R.string.mu_null, acrStr));
            }
            if (!cropText.isShown()) {
                cropText.setVisibility(View.VISIBLE);
                holder.getDivider2().setVisibility(View.VISIBLE);
            }
            cropText.setText(bean.getCrop());
            // workStartTime is multiplied by 1000L before formatting, so formatIsoDate receives it
            // scaled by a thousand. The long literal makes the multiplication run in long
            // arithmetic.
            holder.getWorkInfoText().setText(context.getString(R.string.broadcast_order_info,
                    DateUtils.formatIsoDate(bean.getWorkStartTime() * 1000L), bean.getWorkDays(),
                    bean.getUavCount()));
            addressText.setText(context.getString(R.string.broadcast_order_address,
                    bean.getProvince(), bean.getCity(), bean.getCounty()));
        }
        ImageLoader.getInstance().cancelDisplayTask(holder.getLogoImage());
        String imageUrl = "";
        // The single image field goes through normalizeUrl. An empty or invalid result falls back
        // to the placeholder.
        String imgUrl = AppUtils.normalizeUrl(bean.getImage());
        if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
            imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
        }
        // Order cards also use EXACTLY_STRETCHED, which scales the decoded bitmap to the target
        // size even when the source is smaller.
        ImageLoader.getInstance().displayImage(imageUrl, holder.getLogoImage(), new DisplayImageOptions
                .Builder().showImageOnLoading(R.drawable.default_banner_small).showImageOnFail
                (R.drawable.default_banner_small).showImageForEmptyUri(R.drawable
                .default_banner_small).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap
                .Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new
                RoundedBitmapDisplayer(DeviceUtils.dpToPx(
                3.0F))).build(), null);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    // A click reports type 5, while the long press below reports type 4 and passes
                    // the message id as the id argument.
                    mItemClickListener.onItemClick(v, 5,
                            bean,
                            position);
                }
            });
        }
        // Returning true consumes the long press, so no click fires after it.
        if (mItemLongClickListener != null) {
            holder.getContainerLayout().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemLongClickListener.onItemLongClick(v, 4,
                            bean, bean.getMsgId(), position);
                    return true;
                }
            });
        }
        String designatedPerson = bean.getDesignatedPerson();
        if (TextUtils.isEmpty(designatedPerson)) {
            holder.getLabel1Text().setVisibility(View.GONE);
        } else {
            String name = designatedPerson;
            // Names longer than four characters are cut to the first three plus "...". For
            // example, "ABCDE" becomes "ABC...", while a four-character name is kept whole.
            if (designatedPerson.length() > 4) {
                name = TextUtils.concat(designatedPerson.substring(0, 3), "...").toString();
            }
            holder.getLabel1Text().setVisibility(View.VISIBLE);
            holder.getLabel1Text().setText(context.getString(R.string.broadcast_task_signer, name));
        }
    }

    private void bindTaskNews(final BroadcastOrderViewHolder holder, final TaskNewsBean bean, final int position) {
        if (holder == null || bean == null) {
            return;
        }
        if (bean.getReadTime() == 0) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        // Stores the task id on the holder; plain orders store their order id the same way.
        holder.setBroadcastId(bean.getTaskId());
        holder.getAwardText().setVisibility(View.GONE);
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        TextView areaText = holder.getAreaText();
        TextView cropText = holder.getCropText();
        // Same two-layout choice as proprietary orders: title in the price slot when acreage and
        // crop are both empty, detailed fields otherwise.
        if (TextUtils.isEmpty(bean.getAcreage()) && TextUtils.isEmpty(bean.getCrop())) {
            TextView priceText = holder.getPriceText();
            if (!priceText.isShown()) {
                priceText.setVisibility(View.VISIBLE);
            }
            priceText.setText(bean.getTitle());
            holder.getWorkInfoText().setVisibility(View.GONE);
            holder.getAddressText().setVisibility(View.GONE);
            // Unlike the proprietary order bind, these views are hidden unconditionally, without
            // checking their visibility first.
            areaText.setVisibility(View.GONE);
            holder.getDivider1().setVisibility(View.GONE);
            cropText.setVisibility(View.GONE);
            holder.getDivider2().setVisibility(View.GONE);
        } else {
            holder.getPriceText().setVisibility(View.GONE);
            // Divider1 stays hidden in both branches for task cards.
            holder.getDivider1().setVisibility(View.GONE);
            TextView workInfoText = holder.getWorkInfoText();
            if (!workInfoText.isShown()) {
                workInfoText.setVisibility(View.VISIBLE);
            }
            TextView addressText = holder.getAddressText();
            if (!addressText.isShown()) {
                addressText.setVisibility(View.VISIBLE);
            }
            if (!areaText.isShown()) {
                areaText.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getAcreage())) {
                areaText.setText(context.getString(R.string.mu_null, formatCount("0")));
            } else {
                String acrStr = formatCount(bean.getAcreage());
                areaText.setText(context.getString(R.string.mu_null, acrStr));
            }
            if (!cropText.isShown()) {
                cropText.setVisibility(View.VISIBLE);
                holder.getDivider2().setVisibility(View.VISIBLE);
            }
            cropText.setText(bean.getCrop());
            holder.getWorkInfoText().setText(context.getString(R.string.broadcast_order_info,
                    DateUtils.formatIsoDate(bean.getWorkStartTime() * 1000L), bean.getWorkDays(),
                    bean.getUavCount()));
            addressText.setText(context.getString(R.string.broadcast_order_address,
                    bean.getProvince(),
                    bean.getCity(), bean.getCounty()));
        }
        // Task cards label the assigner, with the same four-character limit used for the
        // proprietary designated person.
        String assignerName = bean.getAssignerName();
        if (TextUtils.isEmpty(assignerName)) {
            holder.getLabel1Text().setVisibility(View.GONE);
        } else {
            String name = assignerName;
            if (assignerName.length() > 4) {
                name = TextUtils.concat(assignerName.substring(0, 3), "...").toString();
            }
            holder.getLabel1Text().setVisibility(View.VISIBLE);
            holder.getLabel1Text().setText(context.getString(R.string.broadcast_task_signer, name));
        }
        ImageLoader.getInstance().cancelDisplayTask(holder.getLogoImage());
        String imageUrl = "";
        // The image URL is used as given, with no normalizeUrl step. An empty or invalid URL
        // falls back to the placeholder.
        if (!TextUtils.isEmpty(bean.getImage())) {
            String imgUrl = bean.getImage();
            if (AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, holder.getLogoImage(), new DisplayImageOptions
                .Builder().showImageOnLoading(R.drawable.default_banner_small).showImageOnFail
                (R.drawable.default_banner_small).showImageForEmptyUri(R.drawable
                .default_banner_small).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap
                .Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new
                RoundedBitmapDisplayer(DeviceUtils.dpToPx(
                3.0F))).build(), null);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(v, 4,
                            bean,
                            position);
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.getContainerLayout().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemLongClickListener.onItemLongClick(v, 4, bean,
                            bean.getMsgId(),
                            position);
                    return true;
                }
            });
        }

        // The location row shows only for a positive subscribe location, but the text is filled
        // either way. The value is divided by 1000 and formatted with one decimal, so 1560 gives
        // "1.6". The leading # signs in the pattern add no padding.
        holder.getLocationLayout().setVisibility(bean.getSubscribeLocation() <= 0.0 ? View.GONE : View.VISIBLE);
        String distance = new DecimalFormat("######0.0").format(bean.getSubscribeLocation() / 1000.0);
        holder.getLocationText().setText(distance + "公里");
    }

    /**********************    订单    **************************/
    private void bindOrderNews(final BroadcastOrderViewHolder holder, final OrderNewsBean bean,
                               final int position) {
        if (holder == null || bean == null) {
            return;
        }
        if (bean.getReadTime() == 0) {
            holder.getNewTag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewTag().setVisibility(View.GONE);
        }
        holder.setBroadcastId(bean.getOrderid());
        // The award shows only when the reward string parses to a number greater than zero. The
        // same test guards setting its text.
        holder.getAwardText().setVisibility(isPositiveNumber(bean.getReword()) ? View.VISIBLE :
                View.GONE);
        if (isPositiveNumber(bean.getReword())) {
            String rewordStr = formatCount(bean.getReword());
            // buildTitleSpan shrinks the first character of the formatted reward string.
            holder.getAwardText().setText(buildTitleSpan(context.getString(R.string
                    .broadcast_order_reward, rewordStr)));
        }
        holder.getLabel1Text().setVisibility(View.GONE);
        // A null unit price prints as the integer 0. Otherwise truncateToTwoDecimals is applied
        // first. The cast to Object gives both branches one type for the format argument.
        Object unitPrice = bean.getUnit_price() != null ? (Object) AppUtils.truncateToTwoDecimals
                (bean.getUnit_price()) : Integer.valueOf(0);
        holder.getPriceText().setText(context.getString(R.string.mu_yuan, unitPrice));
        TextView areaText = holder.getAreaText();
        // Plain orders always show area, crop, address and work info, and turn on their dividers
        // together with them. The isShown test only skips redundant calls.
        if (!areaText.isShown()) {
            areaText.setVisibility(View.VISIBLE);
            holder.getDivider1().setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getAcreage())) {
            areaText.setText(context.getString(R.string.mu_null, formatCount("0")));
        } else {
            String acrStr = formatCount(bean.getAcreage());
            areaText.setText(context.getString(R.string.mu_null, acrStr));
        }
        TextView cropText = holder.getCropText();
        if (!cropText.isShown()) {
            cropText.setVisibility(View.VISIBLE);
            holder.getDivider2().setVisibility(View.VISIBLE);
        }
        cropText.setText(bean.getCrop());
        if (!holder.getAddressText().isShown()) {
            holder.getAddressText().setVisibility(View.VISIBLE);
        }
        String timeStr = DateUtils.getRelativeTime(bean.getMsgTime());
        holder.getTimeText().setText(timeStr);
        if (!holder.getWorkInfoText().isShown()) {
            holder.getWorkInfoText().setVisibility(View.VISIBLE);
        }
        // When both the UAV count and the start time are zero, the bean's raw work time and
        // address strings are shown as given. Otherwise the formatted info and the province, city
        // and county address are used.
        if (bean.getUavCount() == 0 && bean.getWorkStartTime() == 0) {
            holder.getWorkInfoText().setText(bean.getWork_time());
            holder.getAddressText().setText(bean.getAddr());
        } else {
            holder.getWorkInfoText().setText(context.getString(R.string.broadcast_order_info,
                    DateUtils.formatIsoDate(bean.getWorkStartTime() * 1000L), bean.getWorkDays(),
                    bean.getUavCount()));
            holder.getAddressText().setText(context.getString(R.string.broadcast_order_address,
                    bean.getProvince(), bean.getCity(), bean.getCounty()));
        }
        ImageLoader.getInstance().cancelDisplayTask(holder.getLogoImage());
        String imageUrl = "";
        if (bean.getImg() != null && !bean.getImg().isEmpty()) {
            String imgUrl = bean.getImg().get(0);
            if (!TextUtils.isEmpty(imgUrl) && AppUtils.isValidUrl(imgUrl)) {
                imageUrl = ImageUtils.getOssThumbnailUrl(imgUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
            }
        }
        ImageLoader.getInstance().displayImage(imageUrl, holder.getLogoImage(), new DisplayImageOptions
                .Builder().showImageOnLoading(R.drawable.default_banner_small).showImageOnFail
                (R.drawable.default_banner_small).showImageForEmptyUri(R.drawable
                .default_banner_small).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap
                .Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new
                RoundedBitmapDisplayer(DeviceUtils.dpToPx(
                3.0F))).build(), null);
        if (mItemClickListener != null) {
            holder.getContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setReadTime(AppUtils.getCurrentMillis());
                    markAsRead(bean.getMsgId());
                    notifyItemChanged(position);
                    mItemClickListener.onItemClick(v, 1, bean,
                            position);
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.getContainerLayout().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemLongClickListener.onItemLongClick(v, 1, bean,
                            bean.getMsgId(), position);
                    return true;
                }
            });
        }

        holder.getLocationLayout().setVisibility(bean.getSubscribeLocation() <= 0.0 ? View.GONE : View.VISIBLE);
        String distance = new DecimalFormat("######0.0").format(bean.getSubscribeLocation() / 1000.0);
        holder.getLocationText().setText(distance + "公里");

        AppLog.info(TAG, "orderNewsBean.getSubscribeLocation()==>" + bean.getSubscribeLocation());

        // isSubscribeOrder returns an Integer that may be null, and the null check comes first so
        // unboxing cannot throw. Only the value 0 shows the subscribe label; null or any other
        // value hides it.
        Integer subscribeOrder = bean.isSubscribeOrder();
        if (subscribeOrder != null && subscribeOrder == 0) {
            holder.getSubscribeLabelText().setVisibility(View.VISIBLE);
        } else {
            holder.getSubscribeLabelText().setVisibility(View.GONE);
        }
    }

    /**
     * A new ArticleReadReporter is created for every call and receives only the message id. The
     * bean's local read time is set separately by the click handlers.
     */
    private void markAsRead(long mId) {
        ArticleReadReporter reporter = new ArticleReadReporter();
        reporter.markRead(mId);
    }

    /**
     * Make the first character of the award text smaller
     */
    private SpannableString buildTitleSpan(String title) {
        // A title of zero or one character is returned without a span. For longer titles, the
        // first character gets an absolute size of 12 in dip units (second argument true), and the
        // rest keeps the TextView's size.
        SpannableString spanText = new SpannableString(title);
        String prefix;
        if (!TextUtils.isEmpty(title) && title.length() > 1) {
            prefix = title.substring(0, 1);
            spanText.setSpan(new AbsoluteSizeSpan(12, true), 0, prefix.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * True only for a non-empty string that parses to a double above zero. For example, "0.5" is
     * true, "0" and "-3" are false, and a non-numeric string prints the exception and returns
     * false.
     */
    private boolean isPositiveNumber(String num) {
        boolean isOK = false;
        if (!TextUtils.isEmpty(num)) {
            try {
                double number = Double.parseDouble(num);
                if (Double.compare(number, 0) > 0) {
                    isOK = true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return isOK;
    }


    /**
     * Holds the header row: the banner, the seven menu entry views and the two icons that carry
     * red dots. All views are looked up once in the constructor and reused on every bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ShufflingImageView bannerView;
        private View               measureFarmlandLayout;
        private View               eppoDemandLayout;
        private View               teamManagementLayout;
        private View               unionLayout;
        private View               jalmeTroCollegeLayout;
        private View               reservationOrderLayout;
        private View eventLayout;
        private ImageView universityIcon;
        private ImageView eventIcon;

        /**
         * Inflates the header layout without attaching it to the container, then hands the root
         * view to the other constructor for the lookups.
         */
        private HeaderViewHolder(LayoutInflater inflater, ViewGroup container) {
            this(inflater.inflate(R.layout.main_header_view_layout, container, false));
        }

        private HeaderViewHolder(View itemView) {
            super(itemView);
            reservationOrderLayout = itemView.findViewById(R.id.reservationOrderLayout);
            jalmeTroCollegeLayout = itemView.findViewById(R.id.jalmeTroCollegeLayout);
            bannerView = (ShufflingImageView) itemView.findViewById(R.id.main_title_banner_view);
            measureFarmlandLayout = itemView.findViewById(R.id.measureFarmlandLayout);
            teamManagementLayout = itemView.findViewById(R.id.mTeamManagementRl);
            eppoDemandLayout = itemView.findViewById(R.id.mEppoDemandRl);
            unionLayout = itemView.findViewById(R.id.mUnionLayout);
            universityIcon = (ImageView) itemView.findViewById(R.id.iv_broadcast_university);
            eventIcon = (ImageView) itemView.findViewById(R.id.iv_broadcast_event);
            eventLayout = itemView.findViewById(R.id.eventLayout);
        }
    }

    /**
     * With a null bean nothing is configured and the banner keeps its previous state. Otherwise
     * the banner rotates every 5000 ms with dot indicators and a default image, and shows the
     * carousel list.
     */
    private void bindBanner(ShufflingImageView rollPagerView, final BroadcastHeaderBean
            bannerItems) {
        if (bannerItems != null) {
            rollPagerView.setTimeInterval(5000L);
            rollPagerView.setIndicator(new DotIndicator(context));
            rollPagerView.setDefaultImageResId(R.drawable.mainpage_default);
            rollPagerView.setImageResources(bannerItems.getCarouselList(), new ShufflingImageView
                    .ImageClickListener() {
                @Override
                public void onImageClick(ShufflingImageBean bean, int position, View view) {
                    // A tap with a non-empty click URL opens LinkBroadcastDetailActivity, passing
                    // the URL under the "url" extra. Without a URL it opens PhotoDetailActivity on
                    // the header's photo list at the tapped position, or does nothing if that list
                    // is null. A null bean is ignored.
                    if (bean != null) {
                        String link = bean.getClickUrl();
                        if (!TextUtils.isEmpty(link)) {
                            Intent intent = new Intent(context, LinkBroadcastDetailActivity.class);
                            intent.putExtra("url", link);
                            context.startActivity(intent);
                        } else {
                            if (bannerItems.getPhoneList() != null) {
                                Intent intent = new Intent(context, PhotoDetailActivity.class);
                                intent.putStringArrayListExtra("photoList", bannerItems
                                        .getPhoneList());
                                intent.putExtra("position", position);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns "0" for empty, zero, negative or non-numeric input, and logs the non-numeric case.
     * Values between 0 and 10000 get one decimal, so "12.34" gives "12.3". Values of 10000 and up
     * are divided by 10000 and shown with one decimal and the 万 suffix, so "35000" gives "3.5万".
     * Locale.CANADA keeps the decimal separator a period.
     */
    private String formatCount(String count) {
        String result = "0";
        if (!TextUtils.isEmpty(count)) {
            try {
                Double countNum = Double.valueOf(count);
                if (countNum < 10000 && countNum > 0) {
                    result = String.format(Locale.CANADA, "%.1f", countNum);
                } else if (countNum >= 10000) {
                    Double wan = countNum / 10000;
                    result = String.format(Locale.CANADA, "%.1f万", wan);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppLog.debug(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * The type is the item's getItemViewType number.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int type, Object bean, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * brocastId receives the bean's message id. The type is 1 for plain orders and 4 for both
         * task and proprietary orders.
         */
        void onItemLongClick(View view, int type, Object object, long brocastId, int position);
    }

    /**
     * Days are compared by their start-of-day timestamp, and the dot shows unless the stored value
     * equals today's start. With nothing stored the value reads as 0, so the dot shows until
     * clearUniversityRedPoint runs, and again from the next day.
     */
    private boolean shouldShowUniversityDot() {
        long curTime = DateUtils.getStartOfDay(System.currentTimeMillis());
        Preferences preferences = Preferences.createDefault(context);
        long oldTime = preferences.getLong("universityRedPoint", 0L);
        return curTime == oldTime ? false : true;
    }

    /**
     * Static and uses the application context, so it can be called without an adapter instance.
     * Storing today's start hides the university dot for the rest of the day.
     */
    public static void clearUniversityRedPoint() {
        long curTime = DateUtils.getStartOfDay(System.currentTimeMillis());
        Preferences.createDefault(MyApplication.getInstance()).putLong("universityRedPoint", curTime);
    }


    /**
     * Hides the event dot by stamping today and copying the current maxEventId into
     * curretMaxEventId. The dot then stays off on later days too, until a larger maxEventId is
     * stored.
     */
    public static void clearEventRedPoint() {
        long curTime = DateUtils.getStartOfDay(System.currentTimeMillis());
        Preferences preferences = Preferences.createDefault(MyApplication.getInstance());
        preferences.putLong("eventENtranceRedPoint", curTime);
        int maxEventId = preferences.getInt("maxEventId", 0);
        preferences.putInt("curretMaxEventId", maxEventId);
    }

    /**
     * Shows the event dot only when today is not the stamped day and maxEventId exceeds the last
     * acknowledged id. Before the first clear, the -1 default lets a maxEventId of 0 count as new.
     * After a clear both ids are equal, so the dot stays hidden.
     */
    private boolean shouldShowEventDot() {
        long curTime = DateUtils.getStartOfDay(System.currentTimeMillis());
        Preferences preferences = Preferences.createDefault(context);
        int maxEventId = preferences.getInt("maxEventId", 0);
        int curretMaxEventId = preferences.getInt("curretMaxEventId", -1);
        long oldTime = preferences.getLong("eventENtranceRedPoint", 0L);
        return (curTime != oldTime) && maxEventId > curretMaxEventId;
    }
}
