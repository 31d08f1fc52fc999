/*
 * Builds the privacy information screen: onViewCreated first styles and localizes the title and
 * description views from ConsentManager, then turns the topic list into Category rows shown by a
 * CategoryAdapter in the RecyclerView. Each step is skipped when the ConsentManager value it reads
 * is null, and a view that is not found is left unchanged. Row clicks come back through
 * onItemClicked and are forwarded to purposeVendorCallback.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.util.IconResources

import topics.TopicListBuilder

import adapter.CategoryAdapter

import helpers.HtmlTextHelper

import consent.ConsentManager

import styling.ViewStyler

/** A simple [Fragment] subclass. */
class PrivacyInformationScreen : BaseFragment(), CategoryAdapter.OnItemClickListener {
    override fun getLayout(): Int {
        return R.layout.lr_privacy_manager_fragment_privacy_information
    }

    private var adapter: CategoryAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps call requireView, so they must run after super.onViewCreated, once the view
        // exists; styling and text are applied before the list is built.
        applyVariables()
        setupUi()
    }

    private fun applyVariables() {
        val consentManager = ConsentManager
        // Colors are applied only when a UI config is present; otherwise the layout's own colors
        // remain.
        consentManager.getUiConfig()?.let { colors ->
            requireView()
                .findViewById<ConstraintLayout>(R.ViewIds.pmPInfoParentLayout)?.run {
                    ViewStyler.applyBackgroundColor(this, colors.backgroundColor)
                }
            requireView().findViewById<TextView>(R.ViewIds.pmTitleTv)?.let {
                ViewStyler.applyTextColor(it, colors.tabTitleFontColor)
            }
            requireView().findViewById<TextView>(R.ViewIds.pmTitleDescTv)?.let {
                ViewStyler.applyTextColor(it, colors.paragraphFontColor)
            }
        }
        consentManager.getLocalization()?.let { localization ->
            requireView().findViewById<TextView>(R.ViewIds.pmTitleTv)?.let {
                it.text = localization.privacyInformationSubtitle
            }
            requireView().findViewById<TextView>(R.ViewIds.pmTitleDescTv)?.let {
                // The description is parsed as HTML, and the movement method set below is what
                // lets links inside it be tapped.
                it.text = HtmlTextHelper.fromHtml(localization.privacyInformationDescription)
            }
            requireView().findViewById<TextView>(R.ViewIds.pmTitleDescTv)?.let {
                it.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        consentManager.getConfiguration()?.let { itf ->
            itf.uiConfig?.let { uiConfig ->
                uiConfig.globalUiConfig?.let { uiConfig ->
                    requireView().findViewById<TextView>(R.ViewIds.pmTitleTv)?.let {
                        // The title gets the bold font and the description the regular one; either
                        // name falls back to an empty string when any part of the nested config is
                        // null.
                        ViewStyler.applyFont(it, uiConfig.androidCustomFont?.androidBoldFontName ?: "")
                    }
                    requireView().findViewById<TextView>(R.ViewIds.pmTitleDescTv)?.let {
                        ViewStyler.applyFont(
                            it,
                            uiConfig.androidCustomFont?.androidRegularFontName ?: ""
                        )
                    }
                }
            }
        }
        consentManager.getConfiguration()?.let {
            val defaultLocale = it.defaultLocale
        }
    }

    private fun setupUi() {
        val categories: ArrayList<Category> = ArrayList()
        val consentManager = ConsentManager
        // When buildTopics returns null the method returns here, so no adapter is attached to the
        // RecyclerView.
        val topicList = TopicListBuilder.buildTopics(
            consentManager.getCurrentLanguage(),
            consentManager.getConfiguration()
        ) ?: return

        // The rows are built only while the fragment has a context, since the adapter needs it.
        context?.let { context ->
            topicList.forEach { topic ->
                val descriptionList: ArrayList<Description> = ArrayList()
                // Each topic yields exactly one Description made of its text and tip.
                descriptionList.add(Description(topic.text, topic.tip))

                val displayPurposeLabel = topic.displayPurposes ?: false
                val mainItem = topic.title ?: ""

                // The icon is looked up by the topic's icon key; a key missing from the map falls
                // back to ic_11.
                val imageResource =
                    IconResources.getIcons()[topic.icon] ?: R.drawable.ic_11

                // Purpose labels are filled only when displayPurposes is true; a null flag counts
                // as false and gives an empty list.
                val purposesDisplayedType = if (displayPurposeLabel) {
                    ConsentManager.getDisplayedPurposes()
                } else {
                    ArrayList()
                }

                // A null expanded flag becomes false, so such a topic's row has hasList false.
                val listCount = topic.expanded ?: false
                categories.add(
                    Category(
                        mainItem,
                        imageResource,
                        descriptionList,
                        purposesDisplayedType,
                        hasList = listCount
                    )
                )
            }

            // The audit id row is appended after every topic row, so it is last, and only when
            // auditIdTitle is non-null; its description uses the audit explanation with an empty
            // tip.
            val auditIdDescriptionList: ArrayList<Description> = ArrayList()
            val consentManager = ConsentManager
            auditIdDescriptionList.add(
                Description(
                    consentManager.getLocalization()?.auditIdExplanation,
                    ""
                )
            )
            consentManager.getLocalization()?.auditIdTitle?.let { auditIdTitle ->
                categories.add(
                    Category(
                        auditIdTitle,
                        R.drawable.lr_privacy_manager_ic_privacy_policy,
                        auditIdDescriptionList,
                        isAuditCategory = true
                    )
                )
            }

            // Spinner and description colors both come from paragraphFontColor.
            val spinnerColor = consentManager.getUiConfig()?.paragraphFontColor
            val descriptionColor = consentManager.getUiConfig()?.paragraphFontColor
            val regularFontName =
                consentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: ""
            val boldFontName =
                consentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                    ?: ""

            // The adapter is kept in a field; it is attached to the RecyclerView first and
            // setupItems is called on it afterwards.
            adapter =
                CategoryAdapter(
                    context,
                    categories,
                    spinnerColor,
                    descriptionColor,
                    this,
                    regularFontName,
                    boldFontName
                )
            requireView().findViewById<RecyclerView>(R.ViewIds.rvManagePrivacy)?.adapter = adapter
            adapter?.setupItems()
        }
    }

    /**
     * The arguments are passed on reordered: for position 4, type 1 and id 12 the callback
     * receives (12, 1, 4).
     */
    override fun onItemClicked(position: Int, purposesOrVendorsToBeLookedFor: Int, id: Int) {
        purposeVendorCallback.onDetailsRequested(id, purposesOrVendorsToBeLookedFor, position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
