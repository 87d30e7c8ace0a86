/*
 * Shows a live chat room. The room record arrives through the fragment arguments and is passed to
 * the TIMHelper singleton, which joins the group room in initView and leaves it in onDestroy. Sent
 * and received messages come back through two listeners registered on TIMHelper. They are appended
 * to ChatRoomAdapter, and the list is scrolled to the last item. Text is sent from the keyboard's
 * send action, and picked images come back through onActivityResult under request code 21.
 */
package com.eltavo.teacher.app.units.study.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.units.study.adapter.ChatRoomAdapter
import com.eltavo.teacher.app.units.study.helper.TIMHelper
import com.eltavo.teacher.app.units.study.model.ChatRoomBean
import com.eltavo.teacher.app.units.study.model.StudyBaseBean
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.HeightProvider
import com.eltavo.teacher.app.utils.KeyboardUtil
import com.eltavo.teacher.app.widget.dialog.ShareDialog
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector
import java.io.Serializable

class LiveChatRoomFragment : BaseFragment() {

    lateinit var chatRoom: StudyBaseBean.ChatRoom.Data

    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var adapter: ChatRoomAdapter

    companion object {
        /**
         * Stores the record under the key "chatRoom", which initData reads back, so the two keys
         * must match. The cast throws ClassCastException unless the Data type implements
         * Serializable.
         */
        fun newInstance(chatRoom: StudyBaseBean.ChatRoom.Data): LiveChatRoomFragment {
            val args = Bundle();
            val fragment = LiveChatRoomFragment()
            args.putSerializable("chatRoom", chatRoom as Serializable)
            fragment.arguments = args;
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_chat_room
    }

    override fun initData() {
        adapter = ChatRoomAdapter(context)
        // requireArguments throws IllegalStateException when the fragment was built without
        // newInstance and so has no arguments.
        chatRoom = requireArguments().getSerializable("chatRoom") as StudyBaseBean.ChatRoom.Data
        TIMHelper.init(context, chatRoom)
    }

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(context)
        // Fills the list from the bottom, so a short history sits just above the input bar, as in
        // a chat.
        linearLayoutManager.stackFromEnd = true
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Joining here pairs with editGroupRoom in onDestroy, which leaves the same room.
        TIMHelper.getInstance().login2groupRoom()
    }


    override fun initListener() {
        HeightProvider(activity as Activity).init().setHeightListener(object :
            HeightProvider.HeightListener {
            override fun onHeightChanged(height: Int) {
                // A negative translation lifts the input bar by the reported keyboard height, and
                // a height of 0 puts it back in place.
                requireView().findViewById<LinearLayout>(R.id.linear_input).translationY=-height.toFloat()
            }
        })
        TIMHelper.getInstance()
            .setMessageSendListener(object : TIMHelper.OnMessageSendListener {
                override fun onSendSuccess(bean: ChatRoomBean) {
                    //消息发送成功回调
                    adapter.add(bean)
                    adapter.notifyDataSetChanged()
                    KeyboardUtil.closeKeyboard(activity as Activity)
                    requireView().findViewById<EditText>(R.id.edit_message).setText("")
                    // Integer.MIN_VALUE is the value LinearLayoutManager treats as no offset, so
                    // the last item, at position 4 for 5 items, is simply scrolled into view.
                    linearLayoutManager.scrollToPositionWithOffset(
                        adapter.count - 1,
                        Integer.MIN_VALUE
                    )
                }
            })
        //接收新消息回调
        TIMHelper.getInstance()
            .setNewMessageListener(object : TIMHelper.OnNewMessageListener {
                override fun onNewMessage(list: List<ChatRoomBean>) {
                    adapter.addAll(list)
                    linearLayoutManager.scrollToPositionWithOffset(
                        adapter.count - 1,
                        Integer.MIN_VALUE
                    )
                }
            })
        requireView().findViewById<ImageView>(R.id.btn_chat_share).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                XPopup.Builder(context)
                    .asCustom(ShareDialog(activity as BaseActivity?))
                    .show()

            }
        })

        requireView().findViewById<EditText>(R.id.edit_message).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the send action is handled, and blank input sends nothing. Every path
                // returns false, so the event is never marked as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!HUtil.ValueOf(requireView().findViewById<EditText>(R.id.edit_message)).isNullOrEmpty()) {
                        TIMHelper.getInstance()
                                .sendTextMessage(HUtil.ValueOf(requireView().findViewById<EditText>(R.id.edit_message)))
                    } else {
                        return false
                    }
                }
                return false
            }
        })

        requireView().findViewById<ImageView>(R.id.btn_chat_image).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Request code 21 must match the check in onActivityResult, or the picked image is
                // ignored.
                PictureSelector.create(this@LiveChatRoomFragment, 21)
                    .selectPicture(true, -1, -1, -1, -1)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 21 && data != null) {
            //图片选择结果回调
            val pictureBean = data.getParcelableExtra<PictureBean>(PictureSelector.PICTURE_RESULT)
            // The !! throws NullPointerException if the result intent lacks the picture extra.
            TIMHelper.getInstance().sendImageMessage(pictureBean!!.path)
        }
    }

    override fun onDestroy() {
        // Leaves the group room before the base class tears down the fragment.
        TIMHelper.getInstance().editGroupRoom()
        super.onDestroy()
    }

}
