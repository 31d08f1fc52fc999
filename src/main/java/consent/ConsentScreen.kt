@file:OptIn(ExperimentalMaterial3Api::class)

package consent

import analytics.ConsentService
import android.content.ClipData
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.android.util.getActivity
import app.android.util.getClipboardManager
import app.android.util.openUrl
import app.android.util.showDialog
import app.android.util.showToastResource
import app.consent.ConsentLayer
import app.consent.ConsentSource
import app.consent.UsercentricsConsentRequest
import app.consent.UsercentricsSdk
import app.preferences.AppPreferences
import app.preferences.ConsentPreferences
import app.theme.AppTheme
import app.theme.DimenTokens
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.UsercentricsService
import com.usercentrics.sdk.UsercentricsUserInteraction
import nl.dralara.R
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTDivider
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTSwitch
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.backButton

/** The consent or vendor whose detail the privacy settings show instead of their list. */
sealed class ConsentDetail {
    class Consent(val service: UsercentricsService) : ConsentDetail()
    class Vendor(val name: String) : ConsentDetail()
}

/**
 * The privacy settings' state: the services the consent settings ask consent for, the ones the
 * user accepted (as the consent SDK keeps them), the user id and the detail that shows. A consent
 * switched off is withdrawn only once the delete dialog confirms it; home then deletes the user's
 * data.
 */
class ConsentSettingsState(
    private val consentService: ConsentService,
    private val consentPreferences: ConsentPreferences,
    private val preferences: AppPreferences,
    val userId: String,
) {
    var services by mutableStateOf(emptyList<UsercentricsService>())
        private set
    var accepted by mutableStateOf(emptySet<String>())
        private set
    var detail by mutableStateOf<ConsentDetail?>(null)

    /** The consent switched off while the delete dialog asks. */
    var deleteRequest by mutableStateOf<UsercentricsService?>(null)
        private set

    /** The consents the delete dialog asks about, the first being deleteRequest. */
    private var deleteGroup = emptyList<UsercentricsService>()

    /** The companies that process the services' data, each with its services. */
    val vendors get() = services.groupBy { it.nameOfProcessingCompany }

    fun refresh() {
        val sdk = UsercentricsSdk.instance()
        services = sdk.getCMPData().services
        accepted = sdk.services.filter { it.status }.map { it.name }.toSet()
    }

    fun setConsent(service: UsercentricsService, isChecked: Boolean) {
        setConsents(listOf(service), isChecked)
    }

    fun setConsents(chosen: List<UsercentricsService>, isChecked: Boolean) {
        if (isChecked) {
            save(chosen, true)
        } else {
            deleteGroup = chosen
            deleteRequest = chosen.firstOrNull()
        }
    }

    /** Keeps the choice for these services through the consent SDK and the consent service. */
    fun save(chosen: List<UsercentricsService>, isChecked: Boolean) {
        UsercentricsSdk.instance().saveDecisions(
            decisionsRequest = UsercentricsConsentRequest(consentData = emptyList()),
            consentLayer = ConsentLayer.SECOND_LAYER,
            servicesData = chosen.map { UserDecision(it.name, isChecked) },
            consentSource = ConsentSource.EXPLICIT,
        )
        consentService.onUserAction(UsercentricsUserInteraction.GRANULAR, ::refresh)
    }

    /** The delete dialog's confirmation: the consent goes, and home deletes the data on its return. */
    fun deleteConsents() {
        deleteRequest?.let { save(deleteGroup, false) }
        deleteRequest = null
        consentPreferences.setDeletion(true)
        preferences.shouldRefreshHomeScreen = true
    }

    fun cancelDelete() {
        deleteRequest = null
    }
}

/**
 * The privacy settings: each consent with its switch and information link, the vendors, the
 * privacy statement and the user id to copy; a consent's or a vendor's detail shows in their place
 * until back. The switches are off while isEnabled is false.
 */
@Composable
fun ConsentScreen(
    state: ConsentSettingsState,
    isEnabled: Boolean,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val openUrl = { url: String -> context.getActivity()?.openUrl(url) ?: Unit }
    val detail = state.detail
    BackHandler(enabled = detail != null) { state.detail = null }
    val request = state.deleteRequest
    LaunchedEffect(request) {
        if (request != null) showDeleteDialog(context, state)
    }
    NTScaffold(
        title = when (detail) {
            is ConsentDetail.Consent -> detail.service.name
            is ConsentDetail.Vendor -> detail.name
            null -> stringResource(R.string.consent_layer_title)
        },
        navigationIcon = { backButton(onClick = { if (detail != null) state.detail = null else onBack() }) },
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(all = DimenTokens.dimension16),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension05),
        ) {
            when (detail) {
                is ConsentDetail.Consent -> ConsentDetailContent(detail.service)
                is ConsentDetail.Vendor -> VendorDetailContent(state, detail.name, isEnabled, openUrl)
                null -> ConsentSettingsContent(state, isEnabled, openUrl)
            }
        }
    }
}

@Composable
private fun ConsentSettingsContent(state: ConsentSettingsState, isEnabled: Boolean, openUrl: (String) -> Unit) {
    val context = LocalContext.current
    state.services.forEach { service ->
        ConsentToggle(service.name, service.name in state.accepted, isEnabled, service.descriptionOfService) {
            state.setConsent(service, it)
        }
        NTText(
            text = stringResource(R.string.consent_more_information),
            style = AppTheme.typography.boldSmall,
            color = AppTheme.colors.primary,
            modifier = Modifier.clickable { state.detail = ConsentDetail.Consent(service) },
        )
        NTDivider()
    }
    NTText(textRes = R.string.consent_vendors, style = AppTheme.typography.boldMedium)
    state.vendors.keys.forEach { vendor ->
        LinkRow(vendor, IconType.Action) { state.detail = ConsentDetail.Vendor(vendor) }
    }
    NTDivider()
    LinkRow(stringResource(R.string.consent_privacy_statement), IconType.ActionUrl) {
        openUrl(context.getString(R.string.privacy_policy_content_url))
    }
    LinkRow(stringResource(R.string.user_id, state.userId), IconType.SettingsCopy) {
        context.getClipboardManager().setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_clipboard_label), state.userId))
        context.showToastResource(R.string.user_id_copied)
    }
}

/** A consent's information: what the service does, for which purposes, which data and by whom. */
@Composable
private fun ConsentDetailContent(service: UsercentricsService) {
    NTText(text = service.descriptionOfService)
    DetailItem(R.string.consent_purposes, service.dataPurposes)
    DetailItem(R.string.consent_data_collected, service.dataCollectedList)
    DetailItem(R.string.consent_processing_company, listOf(service.nameOfProcessingCompany))
}

/** A vendor's detail: its purposes, a switch for all its services and one each, its privacy statement. */
@Composable
private fun VendorDetailContent(state: ConsentSettingsState, vendor: String, isEnabled: Boolean, openUrl: (String) -> Unit) {
    val services = state.vendors[vendor].orEmpty()
    DetailItem(R.string.consent_purposes, services.flatMap { it.dataPurposes }.distinct())
    ConsentToggle(
        stringResource(R.string.consent_vendor_all_services),
        services.all { it.name in state.accepted },
        isEnabled,
    ) { state.setConsents(services, it) }
    services.forEach { service ->
        ConsentToggle(service.name, service.name in state.accepted, isEnabled) { state.setConsent(service, it) }
    }
    services.firstOrNull()?.let { service ->
        LinkRow(stringResource(R.string.consent_privacy_statement), IconType.ActionUrl) { openUrl(service.privacyPolicyURL) }
    }
}

@Composable
private fun ConsentToggle(
    title: String,
    isChecked: Boolean,
    isEnabled: Boolean,
    description: String? = null,
    onChecked: (Boolean) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            NTText(text = title, style = AppTheme.typography.boldMedium)
            description?.let { NTText(text = it, style = AppTheme.typography.regularSmall) }
        }
        NTSwitch(
            checked = isChecked,
            onCheckedChange = { if (isEnabled) onChecked(it) },
            contentDescription = title,
        )
    }
}

@Composable
private fun DetailItem(title: Int, lines: List<String>) {
    Column {
        NTText(textRes = title, style = AppTheme.typography.boldMedium)
        lines.forEach { NTText(text = it) }
    }
}

@Composable
private fun LinkRow(text: String, icon: IconType, onClick: () -> Unit) {
    Row(
        modifier = Modifier.clickable(onClick = onClick).padding(vertical = DimenTokens.dimension03),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension17),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NTText(text = text, modifier = Modifier.weight(1f))
        NTIconOfType(iconType = icon)
    }
}

/**
 * Asks before a consent goes whether the data kept with it may be deleted. A back press or an
 * outside tap cancels as the cancel button does.
 */
private fun showDeleteDialog(context: android.content.Context, state: ConsentSettingsState) {
    context.showDialog {
        setMessage(context.getString(R.string.consent_data_delete_message))
        setPositiveButton(context.getString(R.string.consent_data_delete)) { dialog, _ ->
            state.deleteConsents()
            dialog.dismiss()
        }
        setOnDismissListener { state.cancelDelete() }
        setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
    }
}
