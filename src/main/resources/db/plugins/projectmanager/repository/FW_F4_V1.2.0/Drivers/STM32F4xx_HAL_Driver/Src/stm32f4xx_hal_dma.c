/* stm32f4xx_hal_dma.c: placeholder of a firmware library source (stand-in package) */
