/*
 * Lays out the question page as a stack of blocks. The block list comes from "c.other.block_list"
 * in Pdu.dp, and a "blocks_point" block is always added at the end. getBlockType turns each block
 * ID into a view type. onCreateViewHolder calls the matching block's init to make a holder, and
 * onBindViewHolder picks the block by holder class and binds through its getInstance. IDs that
 * match no block fall back to Unknow.
 */
package com.eltavo.teacher.app.units.question.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.units.home.model.BlockType;
import com.eltavo.teacher.app.units.question.blocks.Adverts;
import com.eltavo.teacher.app.units.question.blocks.Menu;
import com.eltavo.teacher.app.units.question.blocks.Notices;
import com.eltavo.teacher.app.units.question.blocks.Point;
import com.eltavo.teacher.app.units.question.blocks.Unknow;
import com.eltavo.teacher.app.units.question.page.QuestionFragment;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes only need to differ from one another; -1 marks an unknown block.
     */
    private final int ADVERTIS = 0;
    private final int MENU = 1;
    private final int UN_KNOW = -1;
    private final int NOTICE = 13;
    private final int POINT = 14;
    private Context context;
    private List<BlockType> blockTypes;
    private QuestionFragment fragment;
    /**
     * Holds the value returned by the latest bindUI call and is overwritten on every bind.
     */
    boolean visiable = true;


    public QuestionAdapter(Context context, QuestionFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        blockTypes = Pdu.dp.getJsonArray("c.other.block_list").toJavaList(BlockType.class);
        Log.e("ok", "block_list = " + Pdu.dp.get("c.other.block_list"));
        BlockType blockType = new BlockType();
        blockType.blockID = "blocks_point";
        blockType.options = null;
        // Added after the configured blocks, so the point block is always the last position.
        blockTypes.add(blockType);
    }

    @Override
    public int getItemViewType(int position) {
        return getBlockType(blockTypes.get(position).blockID);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView creates a holder for a type before binding it, so each block's init runs
        // before its getInstance is used in onBindViewHolder.
        switch (viewType) {
            case ADVERTIS:
                return Adverts.init(context).getViewHolder(parent);
            case MENU:
                return Menu.init(context).getViewHolder(parent);
            case NOTICE:
                return Notices.init(context).getViewHolder(parent);
            case POINT:
                // Point is the only block that receives the fragment.
                return Point.init(context, fragment).getViewHolder(parent);
            default:
                return Unknow.init(context).getViewHolder(parent);
        }
    }

    /**
     * Releases all five block types that onCreateViewHolder can create.
     */
    public void destoryBlocks() {
        Adverts.destory();
        Menu.destory();
        Unknow.destory();
        Notices.destory();
        Point.destory();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Adverts.ViewHolder) {
            visiable = Adverts.getInstance().bindUI((Adverts.ViewHolder) holder);
        } else if (holder instanceof Menu.ViewHolder) {
            // Only Menu receives its BlockType, so only it sees the configured options.
            visiable = Menu.getInstance().bindUI((Menu.ViewHolder) holder, blockTypes.get(position));
        } else if (holder instanceof Notices.ViewHolder) {
            visiable = Notices.getInstance().bindUI((Notices.ViewHolder) holder);
        } else if (holder instanceof Point.ViewHolder) {
            visiable = Point.getInstance().bindUI((Point.ViewHolder) holder);
        } else {
            visiable = Unknow.getInstance().bindUI(holder);
        }
    }

    @Override
    public int getItemCount() {
        return blockTypes.size();
    }

    /**
     * For example, "blocks_notice" gives 13, while an ID matching no case gives -1, which
     * onCreateViewHolder sends to Unknow.
     */
    public int getBlockType(String blockID) {
        int blockType = UN_KNOW;
        switch (blockID) {
            case "blocks_menu":
                blockType = MENU;
                break;
            case "blocks_advertising":
                blockType = ADVERTIS;
                break;
            case "blocks_notice":
                blockType = NOTICE;
                break;
            case "blocks_point":
                blockType = POINT;
                break;
        }
        return blockType;
    }

    public void refresh() {}
}
