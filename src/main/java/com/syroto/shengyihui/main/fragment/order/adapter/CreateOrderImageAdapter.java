/*
 * Shows a grid of chosen pictures, each either a web URL or a local file path. While the number of
 * pictures is below the max size from ChooseFileUtils, it adds one extra cell at position 0 with
 * an add icon and an optional label. getItemCount and onBindViewHolder both compare mData.size()
 * with that max, so both must see the same limit for positions to line up. A click on any cell's
 * image reports its position to the one registered listener, which has to tell the add cell from
 * the pictures itself.
 */
package com.syroto.shengyihui.main.fragment.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.utitls.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderImageAdapter extends RecyclerView.Adapter<CreateOrderImageAdapter.ViewHolder> {

    private final Context mContext;
  /**
   * Owned list of picture paths; setAdapterData replaces its contents instead of keeping the
   * caller's list.
   */
  List<String> mData;
  /**
   * Zero means the add cell uses the built-in add icon.
   */
  private int defaultImage = 0;
  private String defaultText;

    private  OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CreateOrderImageAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();

    }


    /**
     * A null argument throws from addAll after the old data has already been cleared.
     */
    public void setAdapterData(List<String> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setDefaultImage(int defaultImage,String defaultText){
      this.defaultImage=defaultImage;
      this.defaultText = defaultText;
      notifyDataSetChanged();
    }

    @Override
    public CreateOrderImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_create_order_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CreateOrderImageAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // Picture branch. With max 9 and 3 paths, positions 1 to 3 show paths 0 to 2 and
            // position 0 goes to the add branch. With 9 paths every position is a picture. With no
            // paths the single cell is the add cell.
            if (mData.size() != 0 && (position != 0 || mData.size() >= ChooseFileUtils.getInstance().getMaxSize())) {
                holder.text.setText("");
                String path;
               // below the limit, position 0 is the "add" cell, so images are shifted by one
               if(mData.size() < ChooseFileUtils.getInstance().getMaxSize()){
                   path=mData.get(position - 1);
               }else{
                   path=mData.get(position);
               }
                // Shows the default picture while the loader fetches, so a reused holder does not
                // keep its old image.
                holder.image.setImageResource(R.mipmap.ic_wode_touxiang_moren);
                if (Patterns.WEB_URL.matcher(path).matches()||URLUtil.isValidUrl(path)) {
                    String imageUrl = ImageUtil.getNetworkImageThumbnail(path, 1, 300, 300, 85);
                    GlobalApplication.imageLoader.displayImage(imageUrl, holder.image );
                } else {
                    GlobalApplication.imageLoader.displayImage("file://" + path, holder.image);
                }

            } else {
                if(mData.size() >= ChooseFileUtils.getInstance().getMaxSize()){
                    holder.image.setVisibility(View.GONE);
                }else{
                    holder.image.setVisibility(View.VISIBLE);
                }
                if(defaultImage == 0){
                    holder.image.setImageResource(R.mipmap.send_email_add_pic);
                }else{
                    holder.image.setImageResource(defaultImage);
                }

                // An empty or null label leaves the text as it was; picture cells clear it to an
                // empty string.
                if(!TextUtils.isEmpty(defaultText)){
                    holder.text.setText(defaultText);
                }
            }




        // position is captured at bind time, so the listener gets the position from the last bind
        // of this holder.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reaching or passing the max drops the add cell.
        if(ChooseFileUtils.getInstance().getMaxSize() <= mData.size()) {
            return mData.size();
        }else{
            // With max 9 and 3 paths this gives 4 cells, the first being the add cell.
            return mData.size()+1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_grida_image)
        public ImageView image;
        @BindView(R.id.item_grida_text)
        public TextView text;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
