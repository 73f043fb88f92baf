/* stm32f4xx_hal_rcc.c: placeholder of a firmware library source (stand-in package) */
