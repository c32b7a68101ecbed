package com.dalsaria.education.ui.detail;
