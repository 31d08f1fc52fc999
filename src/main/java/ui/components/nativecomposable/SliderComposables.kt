package ui.components.nativecomposable

import C.G_2
import C.I_2
import Mj.J_2
import V.p1_2
import V.q1_2
import V.u0_2
import Y.I0_2
import Y.k_2
import Y.n_2
import Y.u1_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.ui.c_2
import androidx.compose.ui.d_2
import ck.a_2
import ck.p_2
import h1.h_2
import h1.i_2
import ik.b_2
import nl.dralara.database.entity.SettingSlider
import app.theme.AppTheme
import app.theme.DimenTokens

/**
 * 28 by 28 dp.
 */
private val indicatorSize = i_2.b(h_2.p(28f), h_2.p(28f))

// The changed/default bit flags follow the Compose compiler's calling convention.
fun NTSlider(
    value: Float,
    onValueChange: ck.l_2,
    modifier: d_2?,
    onValueChangeFinished: a_2?,
    valueRange: b_2?,
    steps: Int,
    enabled: Boolean,
    interactionSource: A.l_2?,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    // Each parameter has a 3-bit slot starting at bit 1: 2 means unchanged, 4 changed, 6 static.
    // Bit 0 forces recomposition.
    var dirty = changed
    val group = composer.h(1621524245)
    // A defaulted parameter is marked static (6), so it is never compared.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (group.b(value)) 4 else 2) or changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (group.C(onValueChange)) 32 else 16)
    }
    val modifierDefault = defaults and 4
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (group.T(modifier)) 256 else 128)
    }
    val finishedDefault = defaults and 8
    var currentOnFinished = onValueChangeFinished
    if (finishedDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (group.C(onValueChangeFinished)) 2048 else 1024)
    }
    var currentRange = valueRange
    if ((changed and 0x6000) == 0) {
        // The range is compared only when the caller passed one; a defaulted range is written as
        // unchanged (8192).
        dirty = dirty or (if ((defaults and 0x10) == 0 && group.T(valueRange)) 16384 else 8192)
    }
    val stepsDefault = defaults and 0x20
    var currentSteps = steps
    if (stepsDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (group.c(steps)) 131072 else 65536)
    }
    val enabledDefault = defaults and 0x40
    var currentEnabled = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (group.a(enabled)) 1048576 else 524288)
    }
    val sourceDefault = defaults and 0x80
    if (sourceDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (group.T(interactionSource)) 8388608 else 4194304)
    }
    val currentSource: A.l_2?
    if ((dirty and 0x492493) == 4793490 && group.i()) {
        group.I()
        currentSource = interactionSource
    } else {
        group.D()
        // On a forced pass where M() is false, the caller's values are kept as they are. The range
        // slot is cleared so the forwarded flags make no claim about it.
        if ((changed and 1) != 0 && !group.M()) {
            group.I()
            if ((defaults and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
            currentSource = interactionSource
        } else {
            if (modifierDefault != 0) {
                currentModifier = d_2.c
            }
            if (finishedDefault != 0) {
                // On the first run A() returns k_2.a.a(). The no-op callback is then created and
                // stored, so later passes reuse the same instance.
                group.U(1849434622)
                var remembered = group.A()
                if (remembered === k_2.a.a()) {
                    remembered = a_2 { J_2.a }
                    group.r(remembered)
                }
                currentOnFinished = remembered as a_2
                group.N()
            }
            if ((defaults and 0x10) != 0) {
                // The default range is 0f..1f; its slot is cleared because the value was filled in
                // here.
                currentRange = ik.l_2.b(0.0f, 1.0f)
                dirty = dirty and 0xe000.inv()
            }
            if (stepsDefault != 0) {
                currentSteps = 0
            }
            if (enabledDefault != 0) {
                currentEnabled = true
            }
            if (sourceDefault != 0) {
                // The default interaction source is remembered the same way, so it survives
                // recomposition.
                group.U(1849434622)
                var remembered = group.A()
                if (remembered === k_2.a.a()) {
                    remembered = A.k_2.a()
                    group.r(remembered)
                }
                currentSource = remembered as A.l_2
                group.N()
            } else {
                currentSource = interactionSource
            }
        }
        group.v()
        if (n_2.H()) {
            // Trace information is reported only while n_2.H() is true.
            n_2.P(1621524245, dirty, -1, "com.example.ui.components.nativecomposable.NTSlider (Slider.kt:39)")
        }
        val sliderDefaults = p1_2.a
        val theme = AppTheme.instance
        // Five colors come from the theme. 992 sets bits 5–9, so the five 0L arguments after them
        // use their defaults.
        val colors = sliderDefaults.f(
            theme.colors(group, 6).thumbColor(),
            theme.colors(group, 6).activeTrackColor(),
            theme.colors(group, 6).activeTickColor(),
            theme.colors(group, 6).inactiveTrackColor(),
            theme.colors(group, 6).inactiveTickColor(),
            0L,
            0L,
            0L,
            0L,
            0L,
            group,
            0,
            6,
            992
        )
        // Captured so the track lambda sees the resolved enabled value.
        val trackEnabled = currentEnabled
        q1_2.a(
            value,
            onValueChange,
            currentModifier,
            currentEnabled,
            currentOnFinished,
            colors,
            currentSource,
            currentSteps,
            SliderComposableSingletons.instance.getThumb(),
            g0.d_2.e(-1960162670, true, object : ck.q_2 {
                fun track(sliderState: V.r1_2, trackComposer: k_2, trackChanged: Int) {
                    var trackDirty = trackChanged
                    if ((trackDirty and 6) == 0) {
                        // Bit 8 of the slot decides whether sliderState is checked with T or with
                        // C.
                        val stateChanged = if ((trackDirty and 8) == 0) {
                            trackComposer.T(sliderState)
                        } else {
                            trackComposer.C(sliderState)
                        }
                        trackDirty = (if (stateChanged) 4 else 2) or trackDirty
                    }
                    // Skips only when the state slot reads unchanged, bit 4 is set and bit 0 is
                    // clear.
                    if ((trackDirty and 0x13) == 18 && trackComposer.i()) {
                        trackComposer.I()
                        return
                    }
                    if (n_2.H()) {
                        n_2.P(
                            -1960162670,
                            trackDirty,
                            -1,
                            "com.example.ui.components.nativecomposable.NTSlider.<anonymous> (Slider.kt:69)"
                        )
                    }
                    val trackDefaults = p1_2.a
                    // The track is 2 dp tall.
                    val trackModifier = q0.e_2.a(
                        r_2.i(d_2.c, h_2.p(2f)),
                        u0_2.a.b(trackComposer, u0_2.b).e()
                    )
                    val gapSize = h_2.p(0f)
                    trackComposer.U(1849434622)
                    var stopIndicator = trackComposer.A()
                    val composerCompanion = k_2.a
                    if (stopIndicator === composerCompanion.a()) {
                        // The stop indicator and tick drawer are no-ops. Storing them gives the
                        // track the same instances on every pass.
                        stopIndicator = p_2 { _, _ -> J_2.a }
                        trackComposer.r(stopIndicator)
                    }
                    val drawStopIndicator = stopIndicator as p_2
                    trackComposer.N()
                    trackComposer.U(1849434622)
                    var tick = trackComposer.A()
                    if (tick === composerCompanion.a()) {
                        tick = NoOpTrackCallback
                        trackComposer.r(tick)
                    }
                    val drawTick = tick as ck.q_2
                    trackComposer.N()
                    trackDefaults.b(
                        sliderState,
                        trackModifier,
                        trackEnabled,
                        colors,
                        drawStopIndicator,
                        drawTick,
                        gapSize,
                        0.0f,
                        trackComposer,
                        0x61b6000 or V.r1_2.q or (trackDirty and 0xe),
                        128
                    )
                    if (n_2.H()) {
                        n_2.O()
                    }
                }

                override fun q(state: Any?, trackComposer: Any?, trackChanged: Any?): Any? {
                    track(state as V.r1_2, trackComposer as k_2, (trackChanged as Number).toInt())
                    return J_2.a
                }
            }, group, 54),
            currentRange,
            group,
            ((dirty shl 6) and 0x1c00000) or (dirty and 0xe) or 0x36000000 or (dirty and 0x70) or
                (dirty and 0x380) or ((dirty shr 9) and 0x1c00) or ((dirty shl 3) and 0xe000) or
                (0x380000 and (dirty shr 3)),
            (dirty shr 12) and 0xe,
            0
        )
        if (n_2.H()) {
            n_2.O()
        }
    }
    val scope = group.k()
    if (scope != null) {
        val restartModifier = currentModifier
        val restartOnFinished = currentOnFinished
        val restartRange = currentRange
        val restartSteps = currentSteps
        val restartEnabled = currentEnabled
        val restartSource = currentSource
        // Restarts with the resolved values and bit 0 set. The original defaults mask goes along
        // with them.
        scope.a(p_2 { restartComposer, _ ->
            NTSlider(
                value,
                onValueChange,
                restartModifier,
                restartOnFinished,
                restartRange,
                restartSteps,
                restartEnabled,
                restartSource,
                restartComposer as k_2,
                I0_2.a(changed or 1),
                defaults
            )
            J_2.a
        })
    }
}

fun NTSliderMinusPlusIndicators(sliderContent: ck.q_2, composer: k_2, changed: Int) {
    var dirty = changed
    val group = composer.h(2088004304)
    if ((changed and 6) == 0) {
        dirty = (if (group.C(sliderContent)) 4 else 2) or changed
    }
    // Skips only when sliderContent reads unchanged and bit 0 is clear.
    if ((dirty and 3) == 2 && group.i()) {
        group.I()
    } else {
        if (n_2.H()) {
            n_2.P(
                2088004304,
                dirty,
                -1,
                "com.example.ui.components.nativecomposable.NTSliderMinusPlusIndicators (Slider.kt:104)"
            )
        }
        val alignments = m0.e_2.a
        val verticalAlignment = alignments.i()
        val arrangement = C.b_2.a.n(DimenTokens.indicatorSpacing())
        val modifierCompanion = d_2.c
        val rowPolicy = G_2.b(arrangement, verticalAlignment, group, 54)
        val rowKeyHash = Y.h_2.a(group, 0)
        val rowLocals = group.p()
        val rowModifier = c_2.e(group, modifierCompanion)
        val nodeCompanion = L0.g_2.Q
        val rowFactory = nodeCompanion.a()
        if (group.j() == null) {
            Y.h_2.c()
        }
        group.F()
        // e() true means no node exists yet, so one is created with the factory. Otherwise the
        // existing node is reused.
        if (group.e()) {
            group.G(rowFactory)
        } else {
            group.q()
        }
        val rowUpdater = u1_2.a(group)
        u1_2.b(rowUpdater, rowPolicy, nodeCompanion.c())
        u1_2.b(rowUpdater, rowLocals, nodeCompanion.e())
        val setRowHash = nodeCompanion.b()
        // The key hash is written only for a new node or when the stored hash differs.
        if (rowUpdater.e() || rowUpdater.A() != rowKeyHash) {
            rowUpdater.r(rowKeyHash)
            rowUpdater.K(rowKeyHash, setRowHash)
        }
        u1_2.b(rowUpdater, rowModifier, nodeCompanion.d())
        val rowScope = C.J_2.a
        SliderIndicators.startIndicator(null, 0L, 0.0f, 0.0f, group, 0, 15)
        // Weight 1f with fill false gives the box whatever width the two indicators leave.
        val boxModifier = I_2.c(rowScope, modifierCompanion, 1.0f, false, 2, null)
        val boxPolicy = androidx.compose.foundation.layout.d_2.g(alignments.h(), false)
        val boxKeyHash = Y.h_2.a(group, 0)
        val boxLocals = group.p()
        val materializedBoxModifier = c_2.e(group, boxModifier)
        val boxFactory = nodeCompanion.a()
        if (group.j() == null) {
            Y.h_2.c()
        }
        group.F()
        if (group.e()) {
            group.G(boxFactory)
        } else {
            group.q()
        }
        val boxUpdater = u1_2.a(group)
        u1_2.b(boxUpdater, boxPolicy, nodeCompanion.c())
        u1_2.b(boxUpdater, boxLocals, nodeCompanion.e())
        val setBoxHash = nodeCompanion.b()
        if (boxUpdater.e() || boxUpdater.A() != boxKeyHash) {
            boxUpdater.r(boxKeyHash)
            boxUpdater.K(boxKeyHash, setBoxHash)
        }
        u1_2.b(boxUpdater, materializedBoxModifier, nodeCompanion.d())
        // The box scope takes slot 0 as static (6), so sliderContent's slot moves up by 3 bits.
        sliderContent.q(androidx.compose.foundation.layout.f_2.a, group, ((dirty shl 3) and 0x70) or 6)
        // Closes the box before endIndicator, so the end indicator is placed in the row after the
        // box.
        group.u()
        SliderIndicators.endIndicator(null, 0L, 0.0f, 0.0f, group, 0, 15)
        group.u()
        if (n_2.H()) {
            n_2.O()
        }
    }
    val scope = group.k()
    if (scope != null) {
        scope.a(p_2 { restartComposer, _ ->
            NTSliderMinusPlusIndicators(sliderContent, restartComposer as k_2, I0_2.a(changed or 1))
            J_2.a
        })
    }
}

fun SliderDefaultValueIndicator(
    setting: SettingSlider,
    indicatorWidth: Float,
    sliderWidth: Float,
    thumbWidth: Float,
    composer: k_2,
    changed: Int
) {
    var dirty = changed
    val group = composer.h(1042724434)
    if ((changed and 6) == 0) {
        dirty = (if (group.C(setting)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (group.b(indicatorWidth)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (group.b(sliderWidth)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (group.b(thumbWidth)) 2048 else 1024)
    }
    // 1170 (0x492) means all four slots read unchanged or static and bit 0 is clear.
    if ((dirty and 0x493) == 1170 && group.i()) {
        group.I()
    } else {
        if (n_2.H()) {
            n_2.P(
                1042724434,
                dirty,
                -1,
                "com.example.ui.components.nativecomposable.SliderDefaultValueIndicator (Slider.kt:90)"
            )
        }
        val modifierCompanion = d_2.c
        // 14 sets bits 1–3, so top, end and bottom padding use their defaults; only the start is
        // given.
        val paddedModifier = o_2.m(
            modifierCompanion,
            setting.getPaddingStartIndicator_OFIu9DQ(indicatorWidth, sliderWidth, thumbWidth),
            0.0f,
            0.0f,
            0.0f,
            14,
            null
        )
        val boxPolicy = androidx.compose.foundation.layout.d_2.g(m0.e_2.a.o(), false)
        val keyHash = Y.h_2.a(group, 0)
        val locals = group.p()
        val materializedModifier = c_2.e(group, paddedModifier)
        val nodeCompanion = L0.g_2.Q
        val factory = nodeCompanion.a()
        if (group.j() == null) {
            Y.h_2.c()
        }
        group.F()
        if (group.e()) {
            group.G(factory)
        } else {
            group.q()
        }
        val updater = u1_2.a(group)
        u1_2.b(updater, boxPolicy, nodeCompanion.c())
        u1_2.b(updater, locals, nodeCompanion.e())
        val setHash = nodeCompanion.b()
        if (updater.e() || updater.A() != keyHash) {
            updater.r(keyHash)
            updater.K(keyHash, setHash)
        }
        u1_2.b(updater, materializedModifier, nodeCompanion.d())
        // A 12 dp tall bar, indicatorWidth wide, in the inactive track color.
        androidx.compose.foundation.layout.d_2.a(
            androidx.compose.foundation.b_2.d(
                r_2.y(r_2.i(modifierCompanion, h_2.p(12f)), indicatorWidth),
                AppTheme.instance.colors(group, 6).inactiveTrackColor(),
                null,
                2,
                null
            ),
            group,
            0
        )
        group.u()
        if (n_2.H()) {
            n_2.O()
        }
    }
    val scope = group.k()
    if (scope != null) {
        scope.a(p_2 { restartComposer, _ ->
            SliderDefaultValueIndicator(
                setting,
                indicatorWidth,
                sliderWidth,
                thumbWidth,
                restartComposer as k_2,
                I0_2.a(changed or 1)
            )
            J_2.a
        })
    }
}

fun getIndicatorSize() = indicatorSize
