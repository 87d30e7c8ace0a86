/*
 * Builds the home screen as a list of content blocks whose order comes from the block list stored
 * under c.other.block_list, with a question-set block always appended last. Each block id maps to
 * an integer view type, and that type picks which block class creates the holder. Binding instead
 * goes by the holder's class and hands the row's BlockType to the blocks that take one.
 * destoryBlocks lets the owner tear down every block class in one call.
 */
package com.eltavo.teacher.app.units.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.units.home.blocks.Adverts;
import com.eltavo.teacher.app.units.home.blocks.Course;
import com.eltavo.teacher.app.units.home.blocks.CourseQuality;
import com.eltavo.teacher.app.units.home.blocks.Menu;
import com.eltavo.teacher.app.units.home.blocks.News;
import com.eltavo.teacher.app.units.home.blocks.Notices;
import com.eltavo.teacher.app.units.home.blocks.PhysicalGoods;
import com.eltavo.teacher.app.units.home.blocks.QuestionSet;
import com.eltavo.teacher.app.units.home.blocks.Special;
import com.eltavo.teacher.app.units.home.blocks.Unknow;
import com.eltavo.teacher.app.units.home.model.BlockType;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * These are the view type codes returned by getBlockType. onCreateViewHolder has a branch for
     * each code except EXER_CHAPTER, which therefore falls to the Unknow block, as UN_KNOW does.
     */
    private final int ADVERTIS = 0;
    private final int MENU = 1;
    private final int COURSE = 2;
    private final int QUESTION_SET = 3;
    private final int SPECIAL = 5;
    private final int PHYSICALGOODS = 9;
    private final int EXER_CHAPTER = 10;
    private final int NEWS = 11;
    private final int UN_KNOW = -1;
    private final int COURSE_QUALITY = 12;
    private final int NOTICE = 13;

    private Context context;
    private List<BlockType> blockTypes;

    public HomeAdapter(Context context) {
        this.context = context;
        // Each stored element is mapped to a BlockType, so getItemCount is the stored block count
        // plus the one entry added below.
        this.blockTypes = Pdu.dp.getJsonArray("c.other.block_list").toJavaList(BlockType.class);

        Log.e("ok", "block_list = " + Pdu.dp.get("c.other.block_list"));
        //追加题集判断条件
        BlockType blockType = new BlockType();
        // Only blockID is set on the appended entry, which is enough: getBlockType reads just that
        // field, and the question-set bind takes no BlockType.
        blockType.blockID = "blocks_question_set";
        blockTypes.add(blockType);
    }


    @Override
    public int getItemViewType(int position) {
        // Example: a stored blockID of blocks_video gives -1, so that row gets the Unknow block's
        // holder.
        return getBlockType(blockTypes.get(position).blockID);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ADVERTIS:
                return Adverts.init(context).getViewHolder(parent);
            case MENU:
                return Menu.init(context).getViewHolder(parent);
            case COURSE:
                return Course.init(context).getViewHolder(parent);
            case QUESTION_SET:
                return QuestionSet.init(context).getViewHolder(parent);
            case COURSE_QUALITY:
                return CourseQuality.init(context).getViewHolder(parent);
            case SPECIAL:
                return Special.init(context).getViewHolder(parent);
            case NEWS:
                return News.init(context).getViewHolder(parent);
            case PHYSICALGOODS:
                return PhysicalGoods.init(context).getViewHolder(parent);
            case NOTICE:
                return Notices.init(context).getViewHolder(parent);
            default:
                return Unknow.init(context).getViewHolder(parent);
        }
    }

    /**
     * Calls the static destory of each of the ten block classes that onCreateViewHolder can create
     * holders from.
     */
    public void destoryBlocks(){
        Adverts.destory();
        Menu.destory();
        Course.destory();
        QuestionSet.destory();
        Special.destory();
        PhysicalGoods.destory();
        News.destory();
        Unknow.destory();
        CourseQuality.destory();
        Notices.destory();
    }

    /**
     * Holds the result of the latest bindUI call and is overwritten on each bind.
     */
    boolean visiable = true;
    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Adverts.ViewHolder) {
            visiable  = Adverts.getInstance().bindUI((Adverts.ViewHolder) holder);
        }else if (holder instanceof Menu.ViewHolder) {
            visiable = Menu.getInstance().bindUI((Menu.ViewHolder) holder, blockTypes.get(position));
        }else if(holder instanceof Course.ViewHolder){
            visiable = Course.getInstance().bindUI((Course.ViewHolder)holder,blockTypes.get(position));
        }else if(holder instanceof QuestionSet.ViewHolder){
            visiable = QuestionSet.getInstance().bindUI((QuestionSet.ViewHolder)holder);
        }else if(holder instanceof Special.ViewHolder){
            visiable = Special.getInstance().bindUI((Special.ViewHolder)holder);
        }else if(holder instanceof PhysicalGoods.ViewHolder){
            visiable = PhysicalGoods.getInstance().bindUI((PhysicalGoods.ViewHolder)holder,blockTypes.get(position));
        }else if(holder instanceof News.ViewHolder){
            visiable = News.getInstance().bindUI((News.ViewHolder)holder);
        }else if(holder instanceof CourseQuality.ViewHolder){
            visiable = CourseQuality.getInstance().bindUI((CourseQuality.ViewHolder)holder,blockTypes.get(position));
        }else if(holder instanceof Notices.ViewHolder){
            visiable = Notices.getInstance().bindUI((Notices.ViewHolder)holder);
        }else{
            visiable = Unknow.getInstance().bindUI(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The count covers the stored blocks plus the appended question set, so it is at least
        // one.
        return blockTypes.size();
    }

    /**
     * Unlisted ids and the four listed media ids all give -1, the same value as UN_KNOW; switching
     * on a String requires a non-null id.
     */
    public int getBlockType(String BlockId) {
        int type;
        switch (BlockId) {
            case "blocks_advertising":
                type = ADVERTIS;
                break;
            case "blocks_menu":
                type = MENU;
                break;
            case "blocks_course":
                type = COURSE;
                break;
            case "blocks_question_volume":
            case "blocks_video":
            case "blocks_voice":
            case "blocks_ebook":
                type = -1;
                break;
            case "blocks_question_set":
                type = QUESTION_SET;
                break;
            case "blocks_special":
                type = SPECIAL;
                break;
            case "blocks_physicalgoods":
                type = PHYSICALGOODS;
                break;
            case "blocks_news":
                type = NEWS;
                break;
            case "blocks_exer_chapter":
                type = EXER_CHAPTER;
                break;
            case "blocks_course_quality":
                type = COURSE_QUALITY;
                break;
            case "blocks_notice":
                type = NOTICE;
                break;

            default:
                type = UN_KNOW;
        }
        return type;
    }


}
