package com.brarebex.losolivos.ui

import androidx.appcompat.app.AppCompatActivity

class SubscriptionDetailActivity : AppCompatActivity()
