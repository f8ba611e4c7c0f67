/*
 * Backs a list view of attachment entries, drawing each one either as a file row (type icon or
 * image thumbnail, name, description and a delete button) or, when the entry has no absolute path,
 * as an add tile. The host passes the list to setData and supplies an OnDeleteClick callback in
 * the constructor. Taps never change the list here: a delete tap reports the row position and a
 * tap on the add tile asks the host to open the file picker, so any change to the entries comes
 * back through setData.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ess.filepicker.util.FileSizeUtil;
import com.ess.filepicker.util.FileUtils;
import com.ess.filepicker.model.EssFile;
import com.zalriza.houeoa.R;

import java.util.List;

// 附件列表

public class EnclosureAdapter extends BaseAdapter {
    /**
     * The caller's own list object, not a copy; it stays null until setData is called, and
     * getCount then reports zero rows.
     */
    List<EssFile> mEssFileList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Both click handlers call this without a null check, so the constructor must be given a
     * non-null callback.
     */
    OnDeleteClick  mOnDeleteClick;

    public EnclosureAdapter(Context mContext,OnDeleteClick  mOnDeleteClick) {
        this.mContext = mContext;
        this.mOnDeleteClick=mOnDeleteClick;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Because the reference is kept as is, later changes the caller makes to the same list appear
     * after the next notifyDataSetChanged; passing null empties the view.
     */
    public void setData(List<EssFile> mEssFileList){
        this.mEssFileList=mEssFileList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mEssFileList!=null){
            return mEssFileList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mEssFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id shifts when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its looked-up child views are stored in the tag; a
        // recycled row skips every findViewById by reading the holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_file_list, parent, false);
            holder = new ViewHolder();
            holder.checkbox_item_file_list = (ImageView) convertView.findViewById(R.id.checkbox_item_file_list);

            holder.ll_desc = (LinearLayout) convertView.findViewById(R.id.ll_desc);
            holder.iv_item_file_select_left = (ImageView) convertView.findViewById(R.id.iv_item_file_select_left);
            holder.tv_item_file_list = (TextView) convertView.findViewById(R.id.tv_item_file_list);
            holder.tv_item_file_list_desc = (TextView) convertView.findViewById(R.id.tv_item_file_list_desc);
            holder.checkbox_item_file_list_delete = (ImageView) convertView.findViewById(R.id.checkbox_item_file_list_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every bind sets these visibilities explicitly rather than relying
        // on the inflated defaults.
        holder.checkbox_item_file_list.setVisibility(View.GONE);
        holder.checkbox_item_file_list_delete.setVisibility(View.VISIBLE);
        // A new listener is set on every bind and captures this call's final position, so a
        // recycled view reports its current row, not the row it was first built for.
        holder.iv_item_file_select_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only from the last row, only while the list holds fewer than 10
                // entries, and only when that row's getAbsolutePath() is null. For example, with 9 entries,
                // tapping position 8 opens it. With 10 entries the tap does nothing.
                if (position == mEssFileList.size()-1 && mEssFileList.size()<10&&mEssFileList.get(position).getAbsolutePath()==null){
                    mOnDeleteClick.onFilePicker();
                }
            }
        });
        // The delete tap passes only the position to the host; the adapter does not touch its list
        // here.
        holder.checkbox_item_file_list_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnDeleteClick.onDeleteClick(position);
            }
        });
        // An entry whose getAbsolutePath() is null is drawn as the add tile, with the add-pictures icon and no
        // description or delete button. The early return skips all of the per-file binding below.
        if (mEssFileList.get(position).getAbsolutePath()==null){
            holder.ll_desc.setVisibility(View.GONE);
            holder.checkbox_item_file_list_delete.setVisibility(View.GONE);
            holder.iv_item_file_select_left.setImageResource(R.mipmap.iv_add_pictures);
            return convertView;
        }
        // These are set visible again because a recycled view may come from an add tile, where
        // both were hidden.
        holder.checkbox_item_file_list_delete.setVisibility(View.VISIBLE);
        holder.ll_desc.setVisibility(View.VISIBLE);
        // Folders show child file and folder counts through the folder_desc format; files fill
        // file_desc with the file date and an automatically scaled size.
        if (mEssFileList.get(position).isDirectory()) {
            holder.tv_item_file_list_desc.setVisibility(View.VISIBLE);
            mEssFileList.get(position).getChildFolderCount().equals("加载中");
            holder.tv_item_file_list_desc.setText(String.format(mContext.getString(R.string.folder_desc), mEssFileList.get(position).getChildFileCount(), mEssFileList.get(position).getChildFolderCount()));
        } else {
            holder.tv_item_file_list_desc.setVisibility(View.INVISIBLE);
            holder.tv_item_file_list_desc.setText(String.format(mContext.getString(R.string.file_desc), FileUtils.getDateTime(mEssFileList.get(position).getAbsolutePath()), FileSizeUtil.getAutoFileOrFilesSize(mEssFileList.get(position).getFile())));
        }
        holder.tv_item_file_list.setText(mEssFileList.get(position).getName());
        // The icon is chosen by lower-cased extension, so "Report.PDF" gives "pdf" and the pdf
        // icon. Image and gif entries load their own picture through Glide with centre crop,
        // showing the type placeholder until it loads. Any extension not listed falls to the
        // default branch, which uses the folder icon for directories and the generic documents
        // icon otherwise.
        String fileType = FileUtils.getExtension(mEssFileList.get(position).getName()).toLowerCase();
        switch (fileType) {
            case "apk":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.apk);
                break;
            case "avi":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.avi);
                break;
            case "flv":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.flv);
                break;
            case "gif":
                Glide.with(mContext).load(mEssFileList.get(position).getAbsolutePath()).centerCrop().placeholder(R.mipmap.gif).into(holder.iv_item_file_select_left);
                break;
            case "jpg":
            case "jpeg":
            case "png":
                Glide.with(mContext).load(mEssFileList.get(position).getAbsolutePath()).centerCrop().placeholder(R.mipmap.png).into(holder.iv_item_file_select_left);
                break;
            case "mp3":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.mp3);
                break;
            case "mp4":
            case "f4v":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.movie);
                break;
            case "pdf":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.pdf);
                break;
            case "doc":
            case "docx":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.doc);
                break;
            case "ppt":
            case "pptx":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.ppt);
                break;
            case "zip":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.zip);
                break;
            case "xlsx":
            case "xls":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.xls);
                break;
            case "wav":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.wav);
                break;
            case "exe":
                holder.iv_item_file_select_left.setImageResource(R.mipmap.exe);
                break;
            default:
                if (mEssFileList.get(position).isDirectory()) {
                    holder.iv_item_file_select_left.setImageResource(R.mipmap.folder);
                } else {
                    holder.iv_item_file_select_left.setImageResource(R.mipmap.documents);
                }
                break;
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding does not search the layout
     * again.
     */
    class ViewHolder {
        ImageView checkbox_item_file_list;
        ImageView iv_item_file_select_left;
        ImageView checkbox_item_file_list_delete;
        TextView tv_item_file_list;
        TextView tv_item_file_list_desc;
        LinearLayout ll_desc;
    }
    /**
     * Callback pair for the host: a delete request with the row position, and a request to open
     * the file picker from the add tile.
     */
    public interface OnDeleteClick {
        void onDeleteClick(int position);
        void onFilePicker();
    }
}
