/*
 * Holds a shared log tag, reachable from Java through BaseApplicationKt.
 */
@file:JvmName("BaseApplicationKt")

package com.example.baselibrary

const val TAG = "PaiMeiMei"
