/* stm32f4xx_hal_pwr.c: placeholder of a firmware library source (stand-in package) */
