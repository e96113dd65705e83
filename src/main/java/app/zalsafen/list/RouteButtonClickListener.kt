/*
 * Click listener that forwards each click to onSaveClick, together with the holder reference,
 * title view, context, list, edit text, callback and dialog it was built with.
 */
package app.zalsafen.list

import weldero.zalsafen.map.onSaveClick
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.c_2
import androidx.recyclerview.widget.RecyclerView
import com.rengwuxian.materialedittext.MaterialEditText
import kotlin.jvm.internal.Ref

class RouteButtonClickListener(
    val holderRef: Ref.ObjectRef<*>,
    val titleView: TextView,
    val context: Context,
    val recyclerView: RecyclerView,
    val editText: MaterialEditText,
    val callback: Function2<*, *, *>,
    val dialog: c_2
) : View.OnClickListener {

    /**
     * The clicked view is passed last, after the stored fields, in the order onSaveClick takes
     * them.
     */
    override fun onClick(view: View) {
        onSaveClick(
            holderRef,
            titleView,
            context,
            recyclerView,
            editText,
            callback,
            dialog,
            view
        )
    }
}
