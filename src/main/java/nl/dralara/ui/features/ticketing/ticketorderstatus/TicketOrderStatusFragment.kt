/*
 * Shows the outcome of a ticket order in one of two modes, chosen by the skipPayment navigation
 * argument. With skipPayment set, a Compose progress view driven by the view model's paymentResult
 * stream fills the screen. Otherwise the fragment observes the view model's status result, action
 * events and loading messages, and switches a view-based layout between a loading panel and a
 * result state. In both modes setOrderInfo is called last in onViewReady, after any observers are
 * attached. Opening a payment URL arms a flag so that the ticket flow closes on a later resume.
 */
package nl.dralara.ui.features.ticketing.ticketorderstatus

import nl.dralara.utils.handlers.ResultRenderer
import app.deeplink.showErrorSnackbar
import android.view.LayoutInflater
import android.view.View
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.extensions.LottieAnimation
import app.ui.extensions.playAnimation
import app.ui.extensions.playAnimationWithTint
import com.airbnb.lottie.LottieAnimationView
import ui.components.nativecomposable.NTScaffoldTopAppBarGrayTint
import ui.components.nativecomposable.backButton
import app.binding.CoordinatorBinding
import extensions.navigate
import analytics.logAndReturn
import nl.dralara.domain.ActionResult
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiTicketOrderStatus
import nl.dralara.utils.extensions.view.onClick
import app.ui.ticketing.progressView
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
    /**
     * Set only in the callback given to openUrlWithCustomTabs; once it is true, every later
     * onResume navigates out of the ticket flow.
     */
    private var closeOnResume: Boolean = false

    override fun onViewReady(view: View, initialState: Boolean) {
        val skipPayment = args.skipPayment

        // The skip-payment branch attaches no LiveData observers and no back callback, so system
        // back keeps its default behaviour there, and the Compose back button calls navigateBack.
        if (skipPayment) {
            initializeOrderStatusViews()
        } else {
            bindViewModelObservers()
            // In the observer mode, system back goes to the tickets overview instead of popping
            // this screen.
            addOnBackPressedCallback(true) {
                navigateTicketsOverview()
            }
        }

        // The order id, the skip flag and the payment-failed flag are all forwarded, so the view
        // model decides which state to emit first.
        viewModel.setOrderInfo(args.orderId, skipPayment, args.orderPaymentFailed)
    }

    override fun onResume() {
        super.onResume()
        if (closeOnResume) closeTicketFlow()
    }

    private fun closeTicketFlow() {
        navigate(TicketOrderStatusFragmentDirections.actionCloseTicketFlow())
    }

    private fun navigateTicketsOverview() {
        navigate(TicketOrderStatusFragmentDirections.actionTicketsOverview())
    }

    /**
     * Maps each order status to a layout. Proposed changes nothing, Processing and InProgress show
     * the loading panel with the start animation, and Pending and Success show the result content.
     * The failure statuses also show the primary button and turn the tertiary button into a
     * place-order retry.
     */
    private fun showResults(response: TicketOrderViewState) {
        when (response.status) {
            ApiTicketOrderStatus.Proposed -> noOp

            ApiTicketOrderStatus.Processing,
            ApiTicketOrderStatus.InProgress,
            -> {
                setLoadingVisible(true)
                playStatusAnimation(response)
                binding.secondaryButton.onClick {
                    navigateTicketsOverview()
                }
            }

            ApiTicketOrderStatus.Pending,
            ApiTicketOrderStatus.Success,
            -> {
                bindResultContent(response)
                binding.tertiaryButton.onClick {
                    navigateTicketsOverview()
                }
            }

            ApiTicketOrderStatus.PurchaseFailed,
            ApiTicketOrderStatus.Error,
            ApiTicketOrderStatus.PrePurchased,
            -> {
                // Registered after the callback from onViewReady, and the back dispatcher calls
                // the most recently added enabled callback first, so back now closes the flow
                // instead of opening the overview.
                addOnBackPressedCallback(true) {
                    closeTicketFlow()
                }

                // Must run before the tertiary button is relabelled below, because
                // bindResultContent sets that button's text from buttonDescription and would
                // otherwise overwrite the retry label.
                bindResultContent(response)
                binding.primaryButton.apply {
                    visibility = View.VISIBLE
                    onClick { closeTicketFlow() }
                }
                binding.tertiaryButton.apply {
                    text = this@TicketOrderStatusFragment.resources.getString(2132019233)
                    onClick { viewModel.placeOrder() }
                }
            }
        }
    }

    /**
     * Starts playback only when nothing is animating, so repeated Processing or InProgress
     * emissions don't restart the animation from the beginning.
     */
    private fun playStatusAnimation(showResults: TicketOrderViewState) {
        binding.animationView.apply {
            if (!isAnimating) loadAnimation(this, showResults)
        }
    }

    /**
     * With no start visual nothing plays. Otherwise updateAnimation is passed as the lambda to
     * playAnimationWithTint to chain the end visual.
     */
    private fun loadAnimation(animationView: LottieAnimationView, showResults: TicketOrderViewState) {
        showResults.statusStartVisual?.let { startVisual ->
            animationView.playAnimationWithTint(startVisual) { updateAnimation(showResults, startVisual, animationView) }
        }
    }

    private fun updateAnimation(
        showResults: TicketOrderViewState,
        startVisual: LottieAnimation,
        animationView: LottieAnimationView,
    ) {
        // A missing end visual leaves the start animation as the last one played. The raw resource
        // is swapped only when it differs: a start and end sharing one file just replays with the
        // end visual's settings.
        showResults.statusEndVisual?.let { endVisual ->
            if (endVisual.rawRes != startVisual.rawRes) animationView.setAnimation(endVisual.rawRes)
            animationView.playAnimation(endVisual)
        }
    }

    /**
     * Hides the loading panel and fills the result views. The title, description and note all
     * share the view state's textAlignment as their gravity.
     */
    private fun bindResultContent(response: TicketOrderViewState) {
        setLoadingVisible(false)
        binding.footnoteText.apply {
            text = response.title
            gravity = response.textAlignment
        }

        val animationView = binding.animationView
        loadAnimation(animationView, response)

        binding.subtitleText.apply {
            text = response.description
            gravity = response.textAlignment
        }

        binding.detailText.apply {
            text = response.note
            gravity = response.textAlignment
        }

        binding.tertiaryButton.apply {
            // buttonDescription and loadingText are string resource ids resolved here, and
            // buttonIcon is placed as the end (right) compound drawable.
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
     * The two layouts are kept mutually exclusive: true shows only the panel, false only the state
     * layout.
     */
    private fun setLoadingVisible(loadingVisible: Boolean) {
        binding.panelLayout.isVisible = loadingVisible
        binding.stateLayout.isVisible = !loadingVisible
    }

    override fun createBinding(inflater: LayoutInflater): CoordinatorBinding {
        return CoordinatorBinding.inflate(inflater)
    }

    private fun bindViewModelObservers() {
        // Retry from the content state asks the view model to move on instead of reloading this
        // screen directly.
        binding.contentState.setOnRetryListener { viewModel.navigateNext() }

        // The content state becomes visible on the first emission, and each result's content is
        // cast to TicketOrderViewState before rendering.
        viewModel.statusResult.observe(viewLifecycleOwner) { loadResult ->
            binding.contentState.isVisible = true
            binding.contentState.withResult(loadResult, { showResults(it as TicketOrderViewState) })
        }

        // Errors show a snackbar and hide download progress. Loading updates toggle the progress
        // only for DownloadTicket actions, so other pending actions leave the tertiary button
        // alone.
        viewModel.statusTriggerLive.observeActionResult(
            loadingBlock =
            object : ResultRenderer {
                override fun onError(result: ActionResult.Error) {
                    showErrorSnackbar(this@TicketOrderStatusFragment, result)
                    setDownloadProgressVisible(false)
                }

                override fun onLoading(
                    pending: Boolean,
                    loading: ActionResult.Loading?,
                ) {
                    if (loading?.type == TicketingService.TicketAction.DownloadTicket) {
                        setDownloadProgressVisible(pending)
                    }
                }
            },
        ) {
            when (val value = (it as ActionResult.Success<*>).value as TicketOrderStatusEvent) {
                is TicketOrderStatusEvent.OpenPayment -> {
                    // An OpenPayment event without a URL is only logged, and the screen stays as
                    // it is.
                    val paymentUrl = value.order.paymentUrl
                    if (paymentUrl != null) {
                        openPaymentUrl(paymentUrl)
                    } else {
                        logAndReturn(noOp, "We should only reach this code when payment failed, so url cannot be null")
                    }
                }
                is TicketOrderStatusEvent.TicketDownloaded -> setDownloadProgressVisible(false)
            }
        }

        // A null loadingNote makes the note invisible rather than gone, so the layout keeps its
        // space, and the secondary button follows ticketButtonVisible the same way.
        viewModel.loadingMessages.observeNonNull(viewLifecycleOwner) { loadingMessage ->
            binding.captionText.text = loadingMessage.loadingText
            binding.valueText.apply {
                text = loadingMessage.loadingNote
                isInvisible = loadingMessage.loadingNote == null
            }
            binding.secondaryButton.isInvisible = !loadingMessage.ticketButtonVisible
        }
    }

    private fun openPaymentUrl(paymentUrl: String) {
        openUrlWithCustomTabs(paymentUrl, 2132019309) {
            closeOnResume = true
        }
    }

    /**
     * Swaps the download progress container with the tertiary button, so the button can't be
     * pressed again while a download is pending.
     */
    private fun setDownloadProgressVisible(downloading: Boolean) {
        binding.frameContainer.isVisible = downloading
        binding.tertiaryButton.isVisible = !downloading
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun initializeOrderStatusViews() {
        with(binding.composeView) {
            visibility = View.VISIBLE
            setContent {
                AppTheme {
                    // Until paymentResult emits, the view renders inProgressState(). Finishing
                    // goes to the tickets overview, cancelling closes the flow, and retry calls
                    // navigateNext like the observer mode.
                    val progressState by viewModel.paymentResult.observeAsState(viewModel.inProgressState())
                    NTScaffoldTopAppBarGrayTint(
                        title = "",
                        navigationIcon = { backButton { navigateBack() } },
                    ) {
                        progressView(
                            viewState = progressState,
                            onFinishProgressFlow = ::navigateTicketsOverview,
                            onCancelProgressFlow = ::closeTicketFlow,
                            onRetryClicked = { viewModel.navigateNext() },
                        )
                    }
                }
            }
        }
    }
}
