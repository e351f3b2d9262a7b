// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), whose
// served versions lack this API: only the members that tracking/snowplow calls.
package com.snowplowanalytics.snowplow.util

import java.util.concurrent.TimeUnit

class TimeMeasure(val duration: Long, val unit: TimeUnit)
