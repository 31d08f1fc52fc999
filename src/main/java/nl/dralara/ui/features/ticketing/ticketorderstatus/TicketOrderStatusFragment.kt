package nl.dralara.ui.features.ticketing.ticketorderstatus

import app.deeplink.ResultListener
import actionresult.showErrorSnackbar
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.extensions.LottieAnimation
import animation.playAnimation
import animation.playAnimationWithTint
import com.airbnb.lottie.LottieAnimationView
import ui.components.nativecomposable.NTScaffoldTopAppBarGrayTint
import ui.components.nativecomposable.backButton
import app.binding.CoordinatorBinding
import extensions.navigate
import extensions.observeActionResult
import analytics.logAndReturn
import nl.dralara.domain.ActionResult
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiTicketOrderStatus
import nl.dralara.ui.components.deprecated_view.showResult
import nl.dralara.utils.extensions.view.onClick
import progress.progressView
import app.theme.AppTheme
import app.ticketorder.TicketOrderStatusFragmentArgs
import app.ticketorder.TicketOrderViewState
import app.android.util.addOnBackPressedCallback
import app.android.util.navigateBack
import app.android.util.noOp
import util.observeNonNull

class TicketOrderStatusFragment : TicketOrderStatusFragmentBase<CoordinatorBinding>() {
    private val args: TicketOrderStatusFragmentArgs by navArgs()
    private val viewModel: TicketOrderStatusViewModel by viewModels()

    override val screenNameRes: Int? = null
    private var closeOnResume: Boolean = false

    override fun onViewReady(view: View, initialState: Boolean) {
        val skipPayment = args.skipPayment

        // With skipPayment the Compose progress view is used and back goes through its toolbar
        // button. Otherwise the view-based status screen is bound and back opens the tickets
        // overview.
        if (skipPayment) {
            initializeOrderStatusViews()
        } else {
            bindViewModelObservers()
            addOnBackPressedCallback(true) {
                navigateTicketsOverview()
            }
        }

        // Called in both branches, after observers are bound in the payment branch.
        viewModel.setOrderInfo(args.orderId, skipPayment, args.orderPaymentFailed)
    }

    override fun onResume() {
        super.onResume()
        // Only set by openPaymentUrl, so returning from the payment page leaves the flow instead
        // of showing this status screen again.
        if (closeOnResume) closeTicketFlow()
    }

    private fun closeTicketFlow() {
        navigate(TicketOrderStatusFragmentDirections.actionCloseTicketFlow())
    }

    private fun navigateTicketsOverview() {
        navigate(TicketOrderStatusFragmentDirections.actionTicketsOverview())
    }

    private fun showResults(response: TicketOrderViewState) {
        when (response.status) {
            ApiTicketOrderStatus.Proposed -> noOp

            ApiTicketOrderStatus.Processing,
            ApiTicketOrderStatus.InProgress,
            -> {
                setLoadingVisible(true)
                playStatusAnimation(response)
                binding.ticketStatusProgressTicketButton.onClick {
                    navigateTicketsOverview()
                }
            }

            ApiTicketOrderStatus.Pending,
            ApiTicketOrderStatus.Success,
            -> {
                bindResultContent(response)
                binding.ticketStatusTicketButton.onClick {
                    navigateTicketsOverview()
                }
            }

            ApiTicketOrderStatus.PurchaseFailed,
            ApiTicketOrderStatus.Error,
            ApiTicketOrderStatus.PrePurchased,
            -> {
                // Callbacks added later take priority in the back dispatcher, so on failure back
                // closes the flow rather than opening the tickets overview. Each failure result
                // adds one more callback.
                addOnBackPressedCallback(true) {
                    closeTicketFlow()
                }

                bindResultContent(response)
                binding.primaryButton.apply {
                    visibility = View.VISIBLE
                    onClick { closeTicketFlow() }
                }
                // Runs after bindResultContent, so the retry text replaces the button text it set
                // from buttonDescription.
                binding.ticketStatusTicketButton.apply {
                    text = this@TicketOrderStatusFragment.resources.getString(2132019233)
                    onClick { viewModel.placeOrder() }
                }
            }
        }
    }

    private fun playStatusAnimation(showResults: TicketOrderViewState) {
        binding.ticketStatusVisual.apply {
            // In-progress updates can arrive repeatedly. Skipping while animating keeps the
            // running animation from restarting.
            if (!isAnimating) loadAnimation(this, showResults)
        }
    }

    private fun loadAnimation(animationView: LottieAnimationView, showResults: TicketOrderViewState) {
        // With no start visual nothing plays. The end visual is played only after the start
        // visual's playback calls back.
        showResults.statusStartVisual?.let { startVisual ->
            animationView.playAnimationWithTint(startVisual) { updateAnimation(showResults, startVisual, animationView) }
        }
    }

    private fun updateAnimation(
        showResults: TicketOrderViewState,
        startVisual: LottieAnimation,
        animationView: LottieAnimationView,
    ) {
        showResults.statusEndVisual?.let { endVisual ->
            if (endVisual.rawRes != startVisual.rawRes) animationView.setAnimation(endVisual.rawRes)
            animationView.playAnimation(endVisual)
        }
    }

    private fun bindResultContent(response: TicketOrderViewState) {
        setLoadingVisible(false)
        binding.footnoteText.apply {
            text = response.title
            gravity = response.textAlignment
        }

        val animationView = binding.ticketStatusVisual
        loadAnimation(animationView, response)

        binding.subtitleText.apply {
            text = response.description
            gravity = response.textAlignment
        }

        binding.detailText.apply {
            text = response.note
            gravity = response.textAlignment
        }

        binding.ticketStatusTicketButton.apply {
            text = requireContext().getString(response.buttonDescription)
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                response.buttonIcon,
                0,
            )
            setCompoundDrawableTintList(resources.getColorStateList(2131099737, null))
        }

        binding.titleText.apply {
            text = requireContext().getString(response.loadingText)
        }
    }

    /**
     * The progress and content containers are mutually exclusive: exactly one is visible.
     */
    private fun setLoadingVisible(loadingVisible: Boolean) {
        binding.ticketStatusContentProgress.isVisible = loadingVisible
        binding.ticketStatusContent.isVisible = !loadingVisible
    }

    override fun createBinding(inflater: LayoutInflater): CoordinatorBinding {
        return CoordinatorBinding.inflate(inflater)
    }

    private fun bindViewModelObservers() {
        // Retry advances through the view model instead of reloading the current status.
        binding.ticketOrderStatusContent.setOnRetryListener { viewModel.navigateNext() }

        viewModel.statusResult.observeNonNull(viewLifecycleOwner) { loadResult ->
            binding.ticketOrderStatusContent.isVisible = true
            binding.ticketOrderStatusContent.showResult(loadResult, ::showResults)
        }

        observeActionResult(
            provider = viewModel.statusTriggerLive,
            resultListener =
            object : ResultListener {
                override fun onError(result: ActionResult.Error) {
                    showErrorSnackbar(result)
                    // Restores the ticket button in case a download was in progress when the error
                    // arrived.
                    setDownloadProgressVisible(false)
                }

                override fun onLoading(
                    pending: Boolean,
                    loading: ActionResult.Loading?,
                ) {
                    // Only ticket downloads toggle the download spinner. Other loading actions
                    // leave it unchanged.
                    if (loading?.type == TicketingService.TicketAction.DownloadTicket) {
                        setDownloadProgressVisible(pending)
                    }
                }
            },
        ) {
            when (val value = it.value as JourneyInfo) {
                is JourneyInfo.Payment -> {
                    val paymentUrl = value.order.paymentUrl
                    // A null payment URL is logged and nothing is opened.
                    if (paymentUrl != null) {
                        openPaymentUrl(paymentUrl)
                    } else {
                        logAndReturn(noOp, "We should only reach this code when payment failed, so url cannot be null")
                    }
                }
                is JourneyInfo.Other -> setDownloadProgressVisible(false)
            }
        }

        viewModel.loadingMessages.observeNonNull(viewLifecycleOwner) { loadingMessage ->
            binding.captionText.text = loadingMessage.loadingText
            binding.valueText.apply {
                text = loadingMessage.loadingNote
                // Invisible rather than gone, so the layout keeps its height when there is no
                // note.
                isInvisible = loadingMessage.loadingNote == null
            }
            binding.ticketStatusProgressTicketButton.isInvisible = !loadingMessage.ticketButtonVisible
        }
    }

    private fun openPaymentUrl(paymentUrl: String) {
        openUrlWithCustomTabs(paymentUrl, 2132019309) {
            // Set when the custom tab is left; onResume then closes the ticket flow once the user
            // is back from the payment page.
            closeOnResume = true
        }
    }

    /**
     * The spinner takes the ticket button's place while a download runs.
     */
    private fun setDownloadProgressVisible(downloading: Boolean) {
        binding.ticketStatusActionProgress.isVisible = downloading
        binding.ticketStatusTicketButton.isVisible = !downloading
    }

    private fun initializeOrderStatusViews() {
        with(binding.ticketOrderStatusCompose) {
            visibility = View.VISIBLE
            setContent {
                AppTheme {
                    val progressState by viewModel.progressViewState.observeAsState(viewModel.initialProgressViewState)
                    NTScaffoldTopAppBarGrayTint(
                        toolbarTitle = "",
                        navigationButton = { backButton { navigateBack() } },
                    ) {
                        progressView(
                            progressViewState = progressState,
                            onPrimaryClick = ::navigateTicketsOverview,
                            onSecondaryClick = ::closeTicketFlow,
                            onRetryClick = { viewModel.navigateNext() },
                        )
                    }
                }
            }
        }
    }
}
