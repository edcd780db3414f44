package openidcheck

import openid.OpenIdProvider

/** The open-id provider asked when the vendor's own identity service is not available. */
interface FallbackProvider : OpenIdProvider
