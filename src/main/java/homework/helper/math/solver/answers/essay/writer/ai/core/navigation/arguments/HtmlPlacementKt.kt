/*
 * Holds the default placement name strings; JvmName fixes the compiled facade class name, so Java
 * callers reach them as HtmlPlacementKt.
 */
@file:JvmName("HtmlPlacementKt")

package homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments

const val REQUEST_COUNTER_PLACEMENT_ID = "request_counter"

const val LIMITS_PLACEMENT_ID = "solve_another_task"

const val ONBOARDING_PLACEMENT_ID = "onboarding"

const val BANNER_STRIP_AD_PLACEMENT_ID = "banner_strip_ad"

const val BANNER_PUSH_PLACEMENT_ID = "banner_push"
