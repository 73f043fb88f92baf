/* stm32f4xx_hal_spi.h: placeholder of a firmware library header (stand-in package) */
