package com.drabelia.mkbase.utils

/** The toast helper, under the name some callers import. */
typealias ToastHelper = ToastUtils
