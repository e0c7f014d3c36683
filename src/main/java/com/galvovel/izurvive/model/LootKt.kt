package com.galvovel.izurvive.model
