package com.lordedor.office;
