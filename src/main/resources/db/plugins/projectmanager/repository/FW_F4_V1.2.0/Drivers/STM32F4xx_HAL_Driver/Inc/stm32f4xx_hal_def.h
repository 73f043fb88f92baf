/* stm32f4xx_hal_def.h: placeholder of a firmware library header (stand-in package) */
