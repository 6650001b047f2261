/*
 * Shows a user's profile summary in a dialog and lets the viewer follow or unfollow that user.
 * createInstance puts the account into the arguments, and onViewCreated reads it back.
 * onViewCreated then creates the presenter, starts the profile request with the stored access
 * token, and binds the views. The presenter sends its replies to onInfoAvailable and isFollow,
 * which write them into the views. Dismissal is passed on to the optional onDismiss lambda.
 */
package com.dormero.liveapp.modules.replay

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.DialogFragment
import com.dormero.liveapp.R
import com.dormero.liveapp.bean.InforResult
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.common.ext.startActivity
import com.dormero.liveapp.modules.replay.interfase.SimpleInfoContract
import com.dormero.liveapp.ui.liveroom.activity.MyProfileActivity
import com.dormero.liveapp.util.SpUtil

class SimpleInfoFragment: DialogFragment(),SimpleInfoContract.Callback {
    private lateinit var avatarImageView: ImageView
    private lateinit var nickNameTextView: TextView
    private lateinit var signTextView: TextView
    private lateinit var levelTextView: TextView
    private lateinit var fansTextView: TextView
    private lateinit var followTextView: TextView
    private lateinit var followToggleBtn: ToggleButton

    /**
     * Set by the caller and run after the dialog is dismissed; when it is null, no one is told.
     */
    var onDismiss: (()->Unit)? = null
    /**
     * Holds the account whose profile is shown; it stays empty when no account was passed in.
     */
    private var account: String = ""

    private var presenter: SimpleInfoContract.Presenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_small_user_info, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty string when the arguments or the key are missing, so the field is
        // never null.
        account = arguments?.getString(ACCOUNT, "") ?: ""
        presenter = SimpleInfoPresenterImpl(viewLifecycleOwner, this).also {
            it.getInfo(account, SpUtil.getStringValue("ACCESS_TOKEN",""))
        }

        avatarImageView = view.findViewById(R.id.iv_avatar)
        nickNameTextView = view.findViewById(R.id.tv_nickname)
        signTextView = view.findViewById(R.id.tv_sign)
        levelTextView = view.findViewById(R.id.tv_level)
        fansTextView = view.findViewById(R.id.tv_fans)
        followTextView = view.findViewById(R.id.tv_follow)

        followToggleBtn = view.findViewById(R.id.tb_follow)

        // A click listener runs after the toggle has already flipped, so isChecked holds the state
        // being asked for: checked means follow and unchecked means unfollow.
        followToggleBtn.setOnClickListener {
            presenter?.followUser(followToggleBtn.isChecked, account, SpUtil.getStringValue(
                "ACCESS_TOKEN",""))
        }

        // Opens the full profile screen for the same account this dialog shows.
        view.findViewById<View>(R.id.btn_to_info).setOnClickListener {
            startActivity(MyProfileActivity::class.java, Bundle().also { it.putString("EXTRA_OTHERINFOR_ACCOUNT", account) })
        }

        // Expands or collapses the signature text
        view.findViewById<ToggleButton>(R.id.tb_more_text).setOnCheckedChangeListener { _, checked ->
            signTextView.maxLines = if (checked) 8 else 3
        }

    }

    /**
     * Only a successful result changes the views; on failure the views keep whatever the layout
     * gave them.
     */
    override fun onInfoAvailable(result: Result<InforResult>) {
        result.ifSuccess {
            ImageLoaderLogic.loader.load(it.pic_head_low).fit().transform(ImageLoaderLogic.circleTransformation).into(avatarImageView)
            nickNameTextView.text = it.nickname
            // An empty signature leaves the text and color that the layout already set.
            if (it.signature.isNotEmpty()) {
                signTextView.text = it.signature
                signTextView.setTextColor(resources.getColor(R.color.gray_70))
            }
            levelTextView.text = getString(R.string.level_placeholder, it.level)
            fansTextView.text = getString(R.string.fans_placeholder, it.fans)
            followTextView.text = getString(R.string.follow_placeholder, it.follow)

            // The toggle is enabled here, once the real follow state has loaded; follow_state 1
            // means following, and any other value shows as not following.
            followToggleBtn.isEnabled = true
            followToggleBtn.isChecked = it.follow_state == 1
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    /**
     * Sets the toggle from the server's reply. A failed follow request calls this with the state
     * before the user's flip.
     */
    override fun isFollow(followState: Boolean) {
        followToggleBtn.isChecked = followState
    }
    companion object {
        const val ACCOUNT = "account"
        /**
         * The account is passed through arguments and not a constructor, so the fragment can still
         * read it in onViewCreated after Android re-creates it.
         */
        fun createInstance(account: String): SimpleInfoFragment {
            val f = SimpleInfoFragment()
            val b = Bundle()
            b.putString(ACCOUNT, account)
            f.arguments = b
            return f
        }
    }
}
