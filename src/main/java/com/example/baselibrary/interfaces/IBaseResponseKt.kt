package com.example.baselibrary.interfaces
