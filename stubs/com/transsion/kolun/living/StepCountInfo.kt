// Stand-in for the kolun living SDK's step count record (not served).
package com.transsion.kolun.living

class StepCountInfo(val stepCount: Long, val time: Long)
