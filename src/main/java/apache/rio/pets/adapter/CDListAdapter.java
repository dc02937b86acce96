/*
 * Shows sound items in a RecyclerView and plays the tapped one from the app's assets through the
 * static MediaManager, which is released at the start of every tap. Each VoiceBean's playing flag
 * drives its icon in onBindViewHolder. playingStates remembers the last started row so that a new
 * tap can reset that row's flag. Items flagged as ads are never played: they show a lock icon on a
 * tinted background, and a tap on one is handed to the VoiceSelectListener.
 */
package apache.rio.pets.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.pets.R;
import apache.rio.pets.bean.VoiceBean;

import app.audio.AudioCompletionListener;
import app.audio.VoiceSelectListener;

import com.custom.record.manager.MediaManager;

import java.io.IOException;
import java.util.List;

public class CDListAdapter extends RecyclerView.Adapter<CDListAdapter.CDItemHolder> {

    public final int viewTypeOne = 1;
    public final int viewTypeTwo = 2;
    public final int viewTypeThree = 3;
    /**
     * getItemViewType returns this for every position, so all rows share one view type.
     */
    public int itemViewType = viewTypeOne;

    public List<VoiceBean> voiceBeans;
    public final Context context;
    public VoiceSelectListener itemClickListener;
    /**
     * Keyed by adapter position, true while that row plays. It is cleared before each new
     * selection, so it holds at most one entry.
     */
    public SparseBooleanArray playingStates;

    @Override
    public int getItemCount() {
        return voiceBeans.size();

    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    public void setVoiceBeans(List<VoiceBean> data) {
        this.voiceBeans = data;
    }


    public CDListAdapter(Context context, List<VoiceBean> voiceBeans, VoiceSelectListener itemClickListener) {
        this.context = context;
        this.voiceBeans = voiceBeans;
        this.itemClickListener = itemClickListener;
        this.playingStates = new SparseBooleanArray(0);

    }

    @Override
    public @NonNull
    CDItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_bean, parent, false);

        CDItemHolder cdItemHolder = new CDItemHolder(view);

        cdItemHolder.mainLayout.setOnClickListener(v -> {
            // NO_POSITION means the holder is no longer bound to a data row, e.g. during removal,
            // so the tap is ignored.
            int position = cdItemHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            VoiceBean item = voiceBeans.get(position);
            // Stops any current sound first, so tapping the playing row stops it and tapping
            // another row switches to it.
            MediaManager.release();
            if (item.isPlaying()) { //如果正在播放,就停止
                item.setPlaying(false);
                playingStates.put(position, false);
                notifyItemChanged(position);
            } else {
                // Resets the previously playing row, e.g. row 2 playing and row 5 tapped: row 2's
                // flag is set false and it is redrawn, the map is cleared, then row 5 is stored as
                // true.
                if (playingStates.size() > 0 && playingStates.valueAt(0)) {
                    int index = playingStates.keyAt(0);
                    voiceBeans.get(index).setPlaying(false);
                    notifyItemChanged(index);
                }
                playingStates.clear();
                // Ad items are not played; the tap goes to the listener if one is set and is
                // dropped otherwise.
                if (item.isAdFlag()) {
                    if (itemClickListener != null) {
                        itemClickListener.onVoiceSelected(position, item);
                    }
                } else {
                    item.setPlaying(true);

                    playingStates.put(position, true);
                    notifyItemChanged(position);

                    try {
                        // Asset name is class type + resource + "." + sound type, e.g. "a/", "b"
                        // and "mp3" give "a/b.mp3". An IOException from openFd is only printed.
                        MediaManager.playSound(context.getResources().getAssets().openFd(item.getClassType() + item.getSoundResource() + "." + item.getSoundType()),
                                new AudioCompletionListener(this, item, position));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return cdItemHolder;
    }

    @Override
    public void onBindViewHolder(
            @NonNull CDItemHolder holder, int pos) {
        VoiceBean item = voiceBeans.get(pos);
        if (item.isAdFlag()) {
            // mutate() gives this drawable its own state, so the color filter does not tint other
            // rows built from the same resource.
            final Drawable d = context.getResources().getDrawable(item.getSoundRes()).mutate();
            d.setColorFilter(context.getResources().getColor(R.color.testAccent), PorterDuff.Mode.SRC_ATOP);
            holder.bgImageView.setBackground(d);
        } else {
            Drawable d = context.getResources().getDrawable(item.getSoundRes());
            holder.bgImageView.setBackground(d);
        }

        String soundName = item.getSoundName();
        // The title view is hidden when the name is null or empty.
        holder.titleTextView.setVisibility(TextUtils.isEmpty(soundName) ? View.GONE : View.VISIBLE);
        holder.titleTextView.setText(soundName);
        if (item.isAdFlag()) {
            // Ad rows show a lock, playing rows icon_suspended, and all others icon_tongzhi; the
            // click handler's notifyItemChanged calls rebind through here to switch the icon.
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_lock));
        } else {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(item.isPlaying() ?
                    R.mipmap.icon_suspended : R.mipmap.icon_tongzhi));
        }
    }

    public class CDItemHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleTextView;
        public LinearLayout mainLayout;
        public ImageView bgImageView;

        public CDItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            mainLayout = itemView.findViewById(R.id.mainLinearLayout);
            iconView = itemView.findViewById(R.id.item_img);
            bgImageView = itemView.findViewById(R.id.item_img_bg);
            titleTextView = itemView.findViewById(R.id.item_txt);
        }
    }

    public void setItemClickListener(VoiceSelectListener clickListener) {
        this.itemClickListener = clickListener;
    }

}
