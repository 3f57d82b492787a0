/*
 * Gives KycResult.State the shorter name ResultState used across results.
 */
package com.jalrolix.ekyc.data.model

typealias ResultState = KycResult.State
