package com.transsion.common.api
