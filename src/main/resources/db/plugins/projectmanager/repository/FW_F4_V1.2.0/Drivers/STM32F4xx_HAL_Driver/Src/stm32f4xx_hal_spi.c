/* stm32f4xx_hal_spi.c: placeholder of a firmware library source (stand-in package) */
