package com.briteto.parent.command.mainhub

/** The main hub connection, MainHubConnManager. */
typealias MainHubManager = MainHubConnManager
