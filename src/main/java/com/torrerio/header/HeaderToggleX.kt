/*
 * A header toggle variant that highlights itself once used and reports every check change to
 * onSubmitListener as a Boolean. The inner ToggleButton routes its changes to onCheckedChanged,
 * which turns onlyChoose on, shows contentPopup when checked, then calls the listener. reset is
 * the only shown way to turn the highlight off again.
 */
package com.torrerio.header

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ToggleButton
import com.torrerio.R
import com.torrerio.address.ContentPopup
import com.torrerio.utils.Address

class HeaderToggleX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleRes), Checkable,
    CompoundButton.OnCheckedChangeListener {

    fun reset() {
        onlyChoose = false
    }

    var onSubmitListener: HeaderToggle.OnSubmitListener? = null

    /** Sets [onSubmitListener], in the setter-call form the screens use. */
    @JvmName("setOnSubmitListenerOf")
    fun setOnSubmitListener(listener: HeaderToggle.OnSubmitListener?) {
        onSubmitListener = listener
    }
    private var contentPopup: ContentPopup? = null


    var data: Any? = null

    private val testData = ArrayList<Any>()
    private val factData = ArrayList<Any>()
    val address = Address(ArrayList())

    /**
     * lateinit because it is assigned in init; reading it before that throws.
     */
    lateinit var target: ToggleButton

    init {
        inflate(context, R.layout.toggle_header_x, this)
        target = (findViewById(R.id.target))
        this.target.setOnCheckedChangeListener(this)
    }

    override fun isChecked(): Boolean {
        return target.isChecked
    }

    override fun toggle() {
        target.toggle()
    }

    override fun setChecked(checked: Boolean) {
        target.isChecked = checked
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The guard keeps the setter from reapplying colour and drawable on every toggle after the
        // first.
        if (!onlyChoose) {
            onlyChoose = true
        }
        if (isChecked) {
            contentPopup?.show(data)

        }
        // Runs on both checking and unchecking, after the popup call, with isChecked boxed as the
        // Any argument.
        onSubmitListener?.onSubmit(isChecked)
    }

    fun setTextList(on: String, off: String) {
        target.apply {
            textOn = on
            textOff = off
            text = textOn
        }
    }

    var onlyChoose = false
        set(value) {
            field = value
            if (field) {
                target.setTextColor(context.resources.getColor(R.color.text_blue))
                target.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.toogle_right_drawable_x_choosed),
                    null
                )


            } else {
                target.setTextColor(context.resources.getColor(R.color.text_normal))
                target.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.toogle_right_drawable_x),
                    null
                )
            }
        }
}
